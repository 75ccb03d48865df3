/*
 * Converts GeminiApiSettings to and from a JSON object, with all six fields required and non-null.
 * fromJson walks the object once. It matches each key against the options table by index and holds
 * values in nullable locals. The data class is built only after the object closes, so an absent
 * key is reported through missingProperty and an explicit JSON null through unexpectedNull. toJson
 * writes the same six keys in a fixed order. The three delegate adapters are taken from the Moshi
 * instance once, at construction.
 */
package jp.co.fenvelin.android.bpnote.lib

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [RemoteConfigUtil.Companion.GeminiApiSettings].
 */
class RemoteConfigUtil_Companion_GeminiApiSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfigUtil.Companion.GeminiApiSettings>() {
    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson depend on indexes 0 to 5 matching it.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("enabled", "dailyCallLimit", "photoShortSide", "model", "prompt",
            "sendPhotoEnabled")

    /**
     * enabled and sendPhotoEnabled share one adapter, as the size fields share the Int adapter and
     * model and prompt share the String adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "enabled")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "dailyCallLimit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "model")

    override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("RemoteConfigUtil.Companion.GeminiApiSettings")
                .append(')') }

    override fun fromJson(reader: JsonReader): RemoteConfigUtil.Companion.GeminiApiSettings {
        // Null here means the key has not been seen yet; for example {"enabled":true,"model":"x"}
        // leaves dailyCallLimit null, and the build below throws missingProperty for it.
        var enabled: Boolean? = null
        var dailyCallLimit: Int? = null
        var photoShortSide: Int? = null
        var model: String? = null
        var prompt: String? = null
        var sendPhotoEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // Each branch throws at once on a JSON null, before later keys are read.
                0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                        "enabled", reader)
                1 -> dailyCallLimit = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dailyCallLimit", "dailyCallLimit", reader)
                2 -> photoShortSide = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("photoShortSide", "photoShortSide", reader)
                3 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                        "model", reader)
                4 -> prompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt",
                        "prompt", reader)
                5 -> sendPhotoEnabled = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sendPhotoEnabled", "sendPhotoEnabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key's value is skipped whole, including nested objects or arrays,
                    // so extra fields in the config do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // endObject must come before the checks below, which validate only after the whole object
        // is consumed.
        reader.endObject()
        return RemoteConfigUtil.Companion.GeminiApiSettings(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
            dailyCallLimit = dailyCallLimit ?: throw Util.missingProperty("dailyCallLimit",
                    "dailyCallLimit", reader),
            photoShortSide = photoShortSide ?: throw Util.missingProperty("photoShortSide",
                    "photoShortSide", reader),
            model = model ?: throw Util.missingProperty("model", "model", reader),
            prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
            sendPhotoEnabled = sendPhotoEnabled ?: throw Util.missingProperty("sendPhotoEnabled",
                    "sendPhotoEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteConfigUtil.Companion.GeminiApiSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and every field is always
        // written, so the output can be read back by fromJson.
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("dailyCallLimit")
        intAdapter.toJson(writer, value_.dailyCallLimit)
        writer.name("photoShortSide")
        intAdapter.toJson(writer, value_.photoShortSide)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("prompt")
        stringAdapter.toJson(writer, value_.prompt)
        writer.name("sendPhotoEnabled")
        booleanAdapter.toJson(writer, value_.sendPhotoEnabled)
        writer.endObject()
    }
}
