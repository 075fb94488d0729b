// Stand-in for the Braze SDK's configuration and its builder, each value under its setter's name.
package u0

class a_2(val values: Map<String, Any>) {
    class a_3 {
        private val values = HashMap<String, Any>()

        fun O(value: String) = apply { values["O"] = value }
        fun P(value: String) = apply { values["P"] = value }
        fun W(value: Boolean) = apply { values["W"] = value }
        fun b0(value: String) = apply { values["b0"] = value }
        fun X(value: String) = apply { values["X"] = value }
        fun Z(value: Int) = apply { values["Z"] = value }
        fun U(value: Boolean) = apply { values["U"] = value }
        fun S(value: Int) = apply { values["S"] = value }
        fun a() = a_2(HashMap(values))
    }
}
