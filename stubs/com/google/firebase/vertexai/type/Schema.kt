// Stand-in for com.google.firebase:firebase-vertexai 16.0.x (Schema), which is not served here.
package com.google.firebase.vertexai.type

class Schema internal constructor(
    val type: String,
    val format: String? = null,
    val properties: Map<String, Schema>? = null,
    val required: List<String>? = null,
) {
    companion object {
        @JvmStatic
        fun numInt(): Schema = Schema(type = "INTEGER", format = "int32")

        /**
         * Unknown optional names are ignored here; the real obj throws IllegalArgumentException.
         */
        @JvmStatic
        fun obj(properties: Map<String, Schema>, optionalProperties: List<String> = emptyList()): Schema =
            Schema(type = "OBJECT", properties = properties, required = properties.keys.filter { it !in optionalProperties })
    }
}
