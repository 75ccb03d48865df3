/*
 * Moshi adapter for TermAndPrivacyPolicy. fromJson reads a JSON object's three string fields by
 * name into locals and then builds the object. toJson writes the same three fields in a fixed
 * order. A single String adapter serves all three fields.
 */
package jp.co.fenvelin.android.common.agreedialog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermAndPrivacyPolicyJsonAdapter (moshi: Moshi) : JsonAdapter<TermAndPrivacyPolicy>() {
    /**
     * The order here sets the indices 0, 1 and 2 that the when in fromJson matches, so reordering
     * these names changes which field a value goes to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("termsUpdateAt",
            "privacyPolicyUpdateAt", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "termsUpdateAt")

    override fun toString(): String = "GeneratedJsonAdapter(TermAndPrivacyPolicy)"

    override fun fromJson(reader: JsonReader): TermAndPrivacyPolicy {
        var termsUpdateAt: String? = null
        var privacyPolicyUpdateAt: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. A key that appears twice overwrites
            // its earlier value, so the last one wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws a JsonDataException at once.
                0 -> termsUpdateAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("termsUpdateAt", "termsUpdateAt", reader)
                1 -> privacyPolicyUpdateAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("privacyPolicyUpdateAt",
                        "privacyPolicyUpdateAt", reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After the object ends, any field that never appeared throws a missing-property error, so
        // all three keys are required.
        return TermAndPrivacyPolicy(
                termsUpdateAt = termsUpdateAt ?: throw Util.missingProperty("termsUpdateAt",
                "termsUpdateAt", reader),
                privacyPolicyUpdateAt = privacyPolicyUpdateAt ?: throw Util.missingProperty(
                        "privacyPolicyUpdateAt", "privacyPolicyUpdateAt", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TermAndPrivacyPolicy?) {
        if (value_ == null) {
            // Null is rejected here; writing a nullable value needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termsUpdateAt")
        stringAdapter.toJson(writer, value_.termsUpdateAt)
        writer.name("privacyPolicyUpdateAt")
        stringAdapter.toJson(writer, value_.privacyPolicyUpdateAt)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
