/*
 * Builds web addresses and JavaScript calls for offer pages from Intent extras. buildOfferUrl
 * reads the offer id and namespace and gathers the other extras through buildParams. It then
 * either wraps them in a renderOffer JavaScript call with a JSON object, or appends them to a base
 * URL as ";key=value" pairs after a "#offer/namespace/id" fragment. appendParam, encodeParam and
 * encodePair share the rule that empty values are left out, and each key and value passes through
 * ReloadPlacesTask.sanitize and then Uri.encode.
 */
package com.google.android.apps.common.offerslib;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class OffersWebHelper
{
  public static String buildOfferUrl(Intent paramIntent, String paramString, boolean paramBoolean)
  {
    String str1 = paramIntent.getStringExtra("offer_id");
    String str2 = paramIntent.getStringExtra("offer_namespace");
    String str3 = buildParams(paramIntent, paramBoolean);
    StringBuilder localStringBuilder;
    if (paramBoolean)
    {
      paramIntent.getStringExtra("location_id");
      return ReloadPlacesTask.buildJsCall("renderOffer", new String[] { str2, str1, str3 });
    }
    localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString).append("#offer");
    // The namespace comes before the id in the path, the reverse of the order the extras are read
    // in. A null extra passes to sanitize unchanged.
    localStringBuilder.append("/").append(Uri.encode(ReloadPlacesTask.sanitize(str2)));
    localStringBuilder.append("/").append(Uri.encode(ReloadPlacesTask.sanitize(str1)));
    localStringBuilder.append(str3);
    return localStringBuilder.toString();
  }

  public static String myOffersUrl(String paramString)
  {
    return paramString + "#myoffers";
  }

  public static String initUrl(String paramString)
  {
    return paramString + "#init";
  }

  /**
   * If the Intent has no "page_name" extra, StringBuilder appends the text "null" after '#'.
   */
  public static String pageUrl(Intent paramIntent, String paramString)
  {
    String str = paramIntent.getStringExtra("page_name");
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString).append('#').append(str);
    return localStringBuilder.toString();
  }

  /**
   * The namespace "ICE" and id "0" are fixed, and the offer type is always "loy". A JSON object is
   * never passed, so only the builder gets pairs. If there is no scan result, the "oaqrc" pair is
   * left out.
   */
  public static String scanResultUrl(Intent paramIntent, String paramString)
  {
    String str = paramIntent.getStringExtra("SCAN_RESULT");
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString).append("#offer");
    localStringBuilder.append("/").append(Uri.encode("ICE"));
    localStringBuilder.append("/").append(Uri.encode("0"));
    appendParam(null, localStringBuilder, "oaqrc", str);
    appendParam(null, localStringBuilder, "oaot", "loy");
    return localStringBuilder.toString();
  }

  // Collects the offer extras either as JSON (paramBoolean) or as ";key=value" URL parameters.
  private static String buildParams(Intent paramIntent, boolean paramBoolean)
  {
    JSONObject localJSONObject;
    StringBuilder localStringBuilder;
    if (paramBoolean)
    {
      localJSONObject = new JSONObject();
      localStringBuilder = null;
    }
    else
    {
      localStringBuilder = new StringBuilder();
      localJSONObject = null;
    }
    appendParam(localJSONObject, localStringBuilder, "oaot", paramIntent.getStringExtra("offer_type"));
    appendParam(localJSONObject, localStringBuilder, "oals", paramIntent.getStringExtra("lead_source"));
    appendParam(localJSONObject, localStringBuilder, "oaio", paramIntent.getStringExtra("offer_instance_originator"));
    appendParam(localJSONObject, localStringBuilder, "oaiid", paramIntent.getStringExtra("offer_instance_id"));
    appendParam(localJSONObject, localStringBuilder, "oagt", paramIntent.getStringExtra("location_id"));
    appendParam(localJSONObject, localStringBuilder, "cid", paramIntent.getStringExtra("offer_cluster_doc_id"));
    appendParam(localJSONObject, localStringBuilder, "oat", paramIntent.getStringExtra("offer_title"));
    appendParam(localJSONObject, localStringBuilder, "oam", paramIntent.getStringExtra("offer_merchant_name"));
    appendParam(localJSONObject, localStringBuilder, "oacn", paramIntent.getStringExtra("offer_city_name"));
    appendParam(localJSONObject, localStringBuilder, "oaod", paramIntent.getStringExtra("offer_description"));
    appendParam(localJSONObject, localStringBuilder, "oavfd", paramIntent.getStringExtra("offer_valid_from_date"));
    appendParam(localJSONObject, localStringBuilder, "oavud", paramIntent.getStringExtra("offer_valid_to_date"));
    appendParam(localJSONObject, localStringBuilder, "oaiu", paramIntent.getStringExtra("offer_image_url"));
    appendParam(localJSONObject, localStringBuilder, "oapliu", paramIntent.getStringExtra("offer_provider_image_url"));
    appendParam(localJSONObject, localStringBuilder, "oaad", paramIntent.getStringExtra("offer_address"));
    appendParam(localJSONObject, localStringBuilder, "oapn", paramIntent.getStringExtra("offer_phone_number"));
    appendParam(localJSONObject, localStringBuilder, "oaws", paramIntent.getStringExtra("offer_website"));
    appendParam(localJSONObject, localStringBuilder, "oatc", paramIntent.getStringExtra("offer_terms"));
    appendParam(localJSONObject, localStringBuilder, "utm_source", paramIntent.getStringExtra("utm_source"));
    appendParam(localJSONObject, localStringBuilder, "utm_medium", paramIntent.getStringExtra("utm_medium"));
    appendParam(localJSONObject, localStringBuilder, "utm_campaign", paramIntent.getStringExtra("utm_campaign"));
    appendParam(localJSONObject, localStringBuilder, "utm_content", paramIntent.getStringExtra("utm_content"));
    appendParam(localJSONObject, localStringBuilder, "utm_term", paramIntent.getStringExtra("utm_term"));
    appendParam(localJSONObject, localStringBuilder, "clickid", paramIntent.getStringExtra("click_id"));
    appendParam(localJSONObject, localStringBuilder, "oap", paramIntent.getStringExtra("offer_price"));
    appendParam(localJSONObject, localStringBuilder, "oaop", paramIntent.getStringExtra("offer_original_price"));
    appendParam(localJSONObject, localStringBuilder, "oapd", paramIntent.getStringExtra("offer_percent_discounted"));
    String[] stringArrayExtra = paramIntent.getStringArrayExtra("offer_highlights");
    // For two highlights the URL form gains ";oahc=2;oaoh0=…;oaoh1=…". The count comes before the
    // numbered entries. A null or empty array adds none of these keys.
    if ((stringArrayExtra != null) && (stringArrayExtra.length > 0))
    {
      appendParam(localJSONObject, localStringBuilder, "oahc", Integer.toString(stringArrayExtra.length));
      for (int i = 0; i < stringArrayExtra.length; i++)
        appendParam(localJSONObject, localStringBuilder, "oaoh" + i, stringArrayExtra[i]);
    }
    // Each location becomes "latitude,longitude" built from Java double text, for example
    // "37.5,-122.1". A missing extra gives null, and appendParam then skips it.
    appendParam(localJSONObject, localStringBuilder, "oaull", formatLocation((Location)paramIntent.getParcelableExtra("user_location")));
    appendParam(localJSONObject, localStringBuilder, "oarll", formatLocation((Location)paramIntent.getParcelableExtra("selected_redeem_location")));
    appendParam(localJSONObject, localStringBuilder, "oaqp", paramIntent.getStringExtra("query_parameters"));
    return paramBoolean ? localJSONObject.toString() : localStringBuilder.toString();
  }

  private static String formatLocation(Location paramLocation)
  {
    if (paramLocation == null)
      return null;
    return paramLocation.getLatitude() + "," + paramLocation.getLongitude();
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so neither adds a pair. If put throws a
   * JSONException, it is logged and the pair is dropped from the JSON; the builder, when present,
   * is not affected.
   */
  private static void appendParam(JSONObject paramJSONObject, StringBuilder paramStringBuilder, String paramString1, String paramString2)
  {
    if (!TextUtils.isEmpty(paramString2))
    {
      if (paramJSONObject != null)
      {
        try
        {
          paramJSONObject.put(paramString1, paramString2);
        }
        catch (JSONException localJSONException)
        {
          Log.e("OffersWebHelper", "JSONException", localJSONException);
        }
      }
      if (paramStringBuilder != null)
        paramStringBuilder.append(encodeParam(paramString1, paramString2));
    }
  }

  public static String encodeParam(String paramString1, String paramString2)
  {
    return encodePair(paramString1, paramString2, ";", "=");
  }

  /**
   * Returns "" when the key or the value is null, so callers can append the result without
   * checking. The separator goes before the key and the joiner between the key and the value.
   */
  public static String encodePair(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return "";
    return paramString3 + Uri.encode(ReloadPlacesTask.sanitize(paramString1)) + paramString4 + Uri.encode(ReloadPlacesTask.sanitize(paramString2));
  }

  /**
   * Each later separator is worked out from the text built so far, because an earlier pair may
   * have been empty. For example, base "u" with a null level and an access value "a" gives
   * "u?mhav=a". The "?" moves to the first pair that is actually written, rather than "&" being
   * put after a "?" that was never added.
   */
  public static String appendMapParams(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    StringBuilder localStringBuilder = new StringBuilder(paramString1);
    String str = paramString1.contains("?") ? "&" : "?";
    localStringBuilder.append(encodePair("mhlv", paramString2, str, "="));
    localStringBuilder.append(encodePair("mhav", paramString3, localStringBuilder.indexOf("?") < 0 ? "?" : "&", "="));
    localStringBuilder.append(encodePair("mhan", paramString4, localStringBuilder.indexOf("?") < 0 ? "?" : "&", "="));
    return localStringBuilder.toString();
  }
}
