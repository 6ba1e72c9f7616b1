/*
 * Saves SharedPreferences edits, using the asynchronous Editor.apply() when the platform has it
 * and the synchronous commit() otherwise. The apply method is looked up once, when the object is
 * built, and reused for every later call.
 */
package com.google.android.apps.common.offerslib;

import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EditorCommitter
{
  private final Method applyMethod;
  final OfferDetailsFragment fragment;

  public EditorCommitter(OfferDetailsFragment fragment)
  {
    this.fragment = fragment;
    // The reflective lookup runs once per instance, so each applyEdits call only has to test this
    // field.
    this.applyMethod = findApplyMethod();
  }

  // Editor.apply() is looked up by reflection; null when the platform lacks it.
  private Method findApplyMethod()
  {
	Method localMethod = null;
    try
    {
      localMethod = SharedPreferences.Editor.class.getMethod("apply");
    }
    catch (NoSuchMethodException e) {
    }
    return localMethod;
  }

  // Uses apply() when available, otherwise falls back to commit().
  public void applyEdits(SharedPreferences.Editor paramEditor)
  {
    if (applyMethod != null)
    {
      try
      {
        applyMethod.invoke(paramEditor);
        // Returning here keeps a successful apply() from being followed by a second, blocking
        // commit() of the same edits.
        return;
      }
      catch (IllegalArgumentException e)
      {
        Log.e("OfferDetailsFragment", "Exception when trying to call Editor.apply(): " + e);
      }
      catch (IllegalAccessException e)
      {
        Log.e("OfferDetailsFragment", "Exception when trying to call Editor.apply(): " + e);
      }
      catch (InvocationTargetException e)
      {
        Log.e("OfferDetailsFragment", "Exception when trying to call Editor.apply(): " + e);
      }
    }
    // This runs when apply() is absent or its call threw, so the edits are still written; the
    // boolean that commit() returns is ignored.
    paramEditor.commit();
  }
}
