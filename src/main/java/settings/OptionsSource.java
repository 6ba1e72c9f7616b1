package settings;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Something with user options (route options of a travel mode): the stored choices and its mode. */
public interface OptionsSource {
  /** The stored choices (OptionEntryProto: 1 option id, 2 value). */
  ProtoBuf[] getStoredOptions();

  void setStoredOptions(ProtoBuf[] options);

  /** The mode whose option definitions apply (and that logs name). */
  int getLogMode();
}
