/*
 * Builds, shows and saves a source's option settings. createView reads the option definitions for
 * the source's log mode and the stored entries, and populateState turns them into a MapOption. In
 * that MapOption, values holds option ids and valueIds holds the current value for each id at the
 * same index. bindView adds a spinner row or a check row per option, and their listeners write
 * user changes straight into valueIds. applyState then turns valueIds back into entries, logs what
 * changed against the stored set, and stores the new set.
 */
package com.google.googlenav.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.apps.maps.R;
import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.MapOption;
import com.google.googlenav.ui.view.TouchscreenButtons;
import com.google.googlenav.ui.view.android.ActionButtons;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.OptionsAdapter;
import com.google.googlenav.ui.view.android.OptionsView;
import com.google.wireless.googlenav.proto.j2me.OptionEntryProto;

import eventlog.Logger;
import settings.OptionsRegistry;
import settings.OptionsSource;
import text.StringFormat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Contains static utility methods to support options. */
public class OptionsHelper {

  /** Sends a log event. */
  public static void sendLog(String action, String optionID, String ov,
      int mode) {
    // The third argument goes under the "v=" key; logChanges passes the option's new value there.
    Logger.log(4, "o", Logger.join(new String[] {
              "a=" + action,
              "o=" + optionID,
              "v=" + ov,
              "m=" + mode,
    }));
  }

  /**
   * Compares by option id, not position. For example, old {5:1} and current {5:0, 7:2} log two "c"
   * events, (5,0) and (7,2). Ids found only in old are never logged.
   */
  private static void logChanges(ProtoBuf[] old, ProtoBuf[] current, int mode) {
    Map oldValues = new HashMap();
    for (int i = 0; i < old.length; i++) {
      ProtoBuf item = old[i];
      // If old holds the same id twice, the later entry wins in the map.
      oldValues.put(item.getInt(1), item.getInt(2));
    }
    boolean hasChanges = false;
    for (int i = 0; i < current.length; i++) {
      ProtoBuf item = current[i];
      Integer optionID = item.getInt(1);
      Integer optionValue = item.getInt(2);

      // Boxed Integers are compared with equals, because == on boxes compares identity and could
      // report unchanged values as changed.
      if (!oldValues.containsKey(optionID) ||
          !((Integer)oldValues.get(optionID)).equals(optionValue)) {
        sendLog("c", optionID.toString(), optionValue.toString(), mode);
        hasChanges = true;
      }
    }
    // A single "nc" event with empty id and value is logged when no entry differed, including when
    // current is empty.
    if (!hasChanges) {
      sendLog("nc", "", "", mode);
    }
  }

  /** Creates a new option entry. */
  public static ProtoBuf createEntry(int optionId, int value) {
    // Field 1 holds the option id and field 2 its value; findValue and logChanges read entries
    // with this same layout.
    ProtoBuf entry = new ProtoBuf(OptionEntryProto.TYPE);
    entry.setInt(1, optionId);
    entry.setInt(2, value);
    return entry;
  }

  /** Applies a state back to its orginator. */
  public static void applyState(OptionsSource source, MapOption result) {
    if (result != null) {
      // Logging must run before setStoredOptions; otherwise getStoredOptions would return the new
      // array and every save would log "nc".
      ProtoBuf[] array = toProtoArray(result);
      logChanges(source.getStoredOptions(), array, source.getLogMode());
      source.setStoredOptions(array);
    }
  }

  /** Creates a proto buffer array from an option representation. */
  public static ProtoBuf[] toProtoArray(MapOption options) {
    // Length comes from valueIds, so values must be at least as long; populateState fills both
    // with equal length.
    ProtoBuf[] entries = new ProtoBuf[options.valueIds.length];
    for (int i = 0; i < entries.length; i++) {
      entries[i] = createEntry(options.values[i], options.valueIds[i]);
    }
    return entries;
  }

  /**
   * Linear scan: the first entry with a matching id wins, and -1 means no entry was found.
   */
  private static int findValue(ProtoBuf[] options, int keyId) {
    for (int j = 0; j < options.length; j++) {
      if (options[j].getInt(1) == keyId) {
        return options[j].getInt(2);
      }
    }
    return -1;
  }

  /**
   * A missing or out-of-range stored value falls back to the definition's field 7.
   */
  private static int resolveValue(ProtoBuf definition,
      ProtoBuf[] stored, int keyId) {
    int state = findValue(stored, keyId);
    int type = definition.getInt(3);
    // && binds tighter than ||. Any negative state is invalid. Type 0 accepts only 0 or 1. Type 1
    // accepts 0 up to the choice count minus one, so with 3 choices a stored 3 falls back and a
    // stored 2 is kept. Other types accept any non-negative value.
    boolean isInvalid = state < 0
        || type == 0 && state > 1
        || type == 1 && state >= definition.getCount(4);

    return isInvalid ? definition.getInt(7) : state;
  }

  /** Converts a proto buffer to a displayable state. */
  public static MapOption populateState(
      MapOption options, Vector items, ProtoBuf[] persisted) {
    // keys and values get one slot per definition. contents gets an entry only for type 0 or type
    // 1 definitions.
    int count = items.size();
    int[] keys = new int[count];
    int[] values = new int[count];
    List contents = Lists.newArrayListWithCapacity(count);
    for (int i = 0; i < count; i++) {
      ProtoBuf item = (ProtoBuf)items.elementAt(i);
      keys[i] = item.getInt(1);
      values[i] = resolveValue(item, persisted, keys[i]);
      int type = item.getInt(3);
      String title = item.getString(2);
      // Type 0 becomes a plain line, shown later as a check row. Type 1 becomes a labeled list
      // whose choice texts come from field 6 of each repeated field-4 message.
      if (type == 0) {
        contents.add(DisplayLine.create(title, LabelStyle.PLAIN));
      } else if (type == 1) {
        int displayCount = item.getCount(4);
        List innerContent = Lists.newArrayList();
        for (int j = 0; j < displayCount; j++) {
          innerContent.add(DisplayLine.create(
              item.getProtoBuf(4, j).getString(6), LabelStyle.OPTION));
        }
        contents.add(LabeledOptions.create(title, innerContent));
      }
    }
    // The passed MapOption is filled in place and the same object is returned.
    options.values = keys;
    options.valueIds = values;
    options.contents = contents;
    return options;
  }

  /** Creates an appropriate view for the state. */
  public static OptionsView createView(OptionsSource source, int itemTypeId,
      ParentScreen html) {
    // Definitions are looked up by the source's log mode, the same key hasOptions uses.
    Vector sourceDefinitions = OptionsRegistry.getInstance().getOptionsFor(
        source.getLogMode());
    ProtoBuf[] persisted = source.getStoredOptions();
    // Starts from an empty, enabled MapOption titled by the resource string; populateState then
    // replaces its arrays and contents.
    MapOption state = populateState(new MapOption(Strings.getString(itemTypeId),
        new int[0], new int[0], Lists.newArrayList(), true), sourceDefinitions,
        persisted);
    return new OptionsView(html, state);
  }

  /** Returns true if any options are registered for the source. */
  public static boolean hasOptions(OptionsSource source) {
    Vector items = OptionsRegistry.getInstance().getOptionsFor(
        source.getLogMode());
    return !items.isEmpty();
  }

  /** Binds the option to a view. */
  public static void bindView(BaseDialog container, View view,
      MapOption options) {
    TextView title = (TextView) view.findViewById(R.id.options_title);
    // The name is set only when it is not blank and the layout has a title view; otherwise the
    // layout's own text stays.
    if (!StringFormat.isBlank(options.name) && title != null) {
      title.setText(options.name);
    }
    Iterator values = options.contents.iterator();
    LinearLayout fieldContainer =
        (LinearLayout) view.findViewById(R.id.options_items);
    // Clearing first lets bindView run again on the same view without duplicating rows.
    fieldContainer.removeAllViews();
    // Stops at the shorter of the id array and the contents; i is passed on as the slot each row's
    // listener writes into.
    for (int i = 0, size = options.values.length;
         i < size && values.hasNext(); i++) {
      Object value = values.next();
      if (value instanceof LabeledOptions) {
        addOptionRow(fieldContainer, (LabeledOptions)value, options, i,
            container);
      } else if (value instanceof DisplayLine) {
        addCheckRow(fieldContainer, (DisplayLine)value,
            options, i, container);
      }
    }
    // The OK button is created only for enabled options, and its click sends the dialog's command
    // through ViewClickListener.
    if (options.enabled) {
      ActionButtons.createButton(R.id.options_ok, options.label,
          new ViewClickListener(container), view);
    }
  }

  /** Clears the contents of a view. */
  public static void clearOptions(View view) {
    LinearLayout base = (LinearLayout) view.findViewById(R.id.options_items);
    base.removeAllViews();
  }

  private static void addOptionRow(ViewGroup view, LabeledOptions option,
      final MapOption result, final int index, BaseDialog container) {
    // Inflating with a root attaches the row to the container, so the new row is the container's
    // last child, which the next line picks up.
    container.getLayoutInflater().inflate(R.layout.options_item, view);
    View row = view.getChildAt(view.getChildCount() - 1);
    TextView label = (TextView) row.findViewById(R.id.options_bar_label);
    // An empty label hides the label view, but the spinner prompt is still set to that label
    // below.
    if (TextUtils.isEmpty(option.label)) {
      label.setVisibility(View.GONE);
    } else {
      label.setText(option.label);
    }
    Spinner spinner = (Spinner) row.findViewById(R.id.options_spinner);
    spinner.setAdapter(new OptionsAdapter(container.getContext(), option.options,
        container.getCommandHandler()));
    spinner.setVisibility(View.VISIBLE);
    spinner.setPrompt(option.label);
    // The stored value is used directly as the item index; resolveValue keeps it below the choice
    // count for type 1 options.
    spinner.setSelection(result.valueIds[index]);
    spinner.setOnItemSelectedListener(new OptionItemSelectedListener(result,
        index));
  }

  private static void addCheckRow(ViewGroup view, DisplayLine option,
      final MapOption result, final int index, BaseDialog container) {
    container.getLayoutInflater().inflate(R.layout.options_check_item, view);
    View row = view.getChildAt(view.getChildCount() - 1);
    TextView label = (TextView)row.findViewById(R.id.options_label);
    label.setText(TextFormatter.textOf(option));
    CheckBox check = (CheckBox)row.findViewById(R.id.options_check);
    // Only a value of exactly 1 shows as checked.
    check.setChecked(result.valueIds[index] == 1);
    check.setOnCheckedChangeListener(new OptionCheckedListener(result, index));
    // Tapping the label calls toggle, which fires the check-change listener, so label taps and box
    // taps both update valueIds.
    TouchscreenButtons.setClickListener(label,
        new CheckBoxToggleListener(check));
  }
}
