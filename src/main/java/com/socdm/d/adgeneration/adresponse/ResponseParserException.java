/*
 * Signals a failed parse of an ad response, through two factory methods that build messages in a
 * fixed format. Only keyNotFound sets the key field, so an empty key means a JSON or structure
 * error.
 */
package com.socdm.d.adgeneration.adresponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.obnotia.sscore.type.Optional;

public final class ResponseParserException extends Exception {
  /**
   * Holds the missing key path for keyNotFound, such as "location_params.option", and is empty for
   * invalidJSON.
   */
  public final @NonNull Optional<String> key;

  private ResponseParserException(final @NonNull String message) {
    super(message);
    this.key = Optional.empty();
  }

  private ResponseParserException(final @NonNull String message, final @NonNull String key) {
    super(message);
    this.key = Optional.of(key);
  }

  // region Factory Method

  @NonNull
  public static ResponseParserException invalidJSON(final @Nullable Throwable cause) {
    // The cause's toString is folded into the message text. A null cause gives just "Invalid
    // JSON".
    final String detail;
    if (cause != null) {
      detail = "Invalid JSON: " + cause;
    } else {
      detail = "Invalid JSON";
    }
    return new ResponseParserException(detail);
  }

  @NonNull
  public static ResponseParserException keyNotFound(final @NonNull String key) {
    // For example, keyNotFound("native_ad/native") gives the message "Key not found:
    // native_ad/native", with key set to "native_ad/native".
    return new ResponseParserException("Key not found: " + key, key);
  }

  // endregion Factory Method
}
