/*
 * Converts the remote-config UpdateInfo object to and from JSON with Moshi, using one shared
 * String adapter for both the "message" and "version" fields. Reading requires both keys to have
 * non-null values and skips unknown keys. Writing refuses a null object.
 */
package jp.co.fenvelin.android.bpnote.lib

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RemoteConfigUtil_Companion_UpdateInfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteConfigUtil.Companion.UpdateInfo>() {

  /**
   * selectName returns the position in this list, so 0 is message and 1 is version. The order must
   * match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "version")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Suppress("DEPRECATION")
  override fun toString(): String = buildString(59) {
    append("GeneratedJsonAdapter(").append("RemoteConfigUtil.Companion.UpdateInfo")
        .append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteConfigUtil.Companion.UpdateInfo {
    var message: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while a missing key fails only after
        // endObject.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteConfigUtil.Companion.UpdateInfo(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteConfigUtil.Companion.UpdateInfo?) {
    // Callers who need to write null must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
