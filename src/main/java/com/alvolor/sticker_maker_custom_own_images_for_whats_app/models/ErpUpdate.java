/*
 * Immutable model of one ERP update holding only its expiry instant, read from the update's JSON
 * by from.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpUpdate {
    /**
     * Epoch milliseconds in UTC; the manager tests refuse an update whose value lies before now.
     */
    private final long maxDateInUtcMilliseconds;

    /**
     * Private, so every instance comes from parsed JSON.
     */
    private ErpUpdate(long maxDateInUtcMilliseconds) {
        this.maxDateInUtcMilliseconds = maxDateInUtcMilliseconds;
    }

    /**
     * Throws when "max_date_in_utc_milliseconds" is missing or not a number.
     */
    public static ErpUpdate from(JSONObject erpUpdateJsonObject) throws JSONException {
        return new ErpUpdate(erpUpdateJsonObject.getLong("max_date_in_utc_milliseconds"));
    }

    public long getMaxDateInUtcMilliseconds() {
        return maxDateInUtcMilliseconds;
    }
}
