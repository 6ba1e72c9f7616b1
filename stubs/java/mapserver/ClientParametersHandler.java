// Stand-in for the map server's client parameters (R.ParametersRequest): answers each of the two
// cached files that the app names by its time stamp with the parameters or zoom tables from
// stubs/data, or with the time stamp alone when the app's copy is not older than the data file.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeMap;

final class ClientParametersHandler implements MapServer.Handler {
  private static final File PARAMETERS = new File(MapServer.DATA, "navigation_parameters.properties");
  private static final File ZOOM_TABLES = new File(MapServer.DATA, "zoom_tables.properties");

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    ProtoBuf cachedParameters = ProtoUtil.readProto(ClientParameters.PARAMETERS_FILE, in);
    ProtoBuf cachedZoomTables = ProtoUtil.readProto(ClientParameters.PARAMETERS_FILE, in);
    ProtoBuf parameters = answerFile(PARAMETERS);
    if (isNewer(cachedParameters, PARAMETERS)) {
      parameters.setProtoBuf(3, navigationParameters(load(PARAMETERS)));
    }
    ProtoBuf zoomTables = answerFile(ZOOM_TABLES);
    if (isNewer(cachedZoomTables, ZOOM_TABLES)) {
      zoomTables.setProtoBuf(7, zoomTables(load(ZOOM_TABLES)));
    }
    ProtoUtil.writeTo(out, parameters);
    ProtoUtil.writeTo(out, zoomTables);
  }

  /** An answer holding the data file's time stamp. */
  private static ProtoBuf answerFile(File data) {
    ProtoBuf file = new ProtoBuf(ClientParameters.PARAMETERS_FILE);
    file.setLong(2, data.lastModified());
    return file;
  }

  /** Whether the data file is newer than the app's copy (or the app has none). */
  private static boolean isNewer(ProtoBuf cached, File data) {
    return !cached.has(2) || cached.getLong(2) < data.lastModified();
  }

  private static Properties load(File data) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = new FileInputStream(data)) {
      properties.load(in);
    }
    return properties;
  }

  /** Each entry is a field tag and its value: true or false for a flag, else an integer. */
  private static ProtoBuf navigationParameters(Properties data) {
    ProtoBuf parameters = new ProtoBuf(ClientParameters.NAVIGATION_PARAMETERS);
    for (String tag : data.stringPropertyNames()) {
      String value = data.getProperty(tag).trim();
      if (value.equals("true") || value.equals("false")) {
        parameters.setBool(Integer.parseInt(tag), Boolean.parseBoolean(value));
      } else {
        parameters.setInt(Integer.parseInt(tag), Integer.parseInt(value));
      }
    }
    return parameters;
  }

  /** Each entry, in the order of its number: model type, highest zoom, optional region. */
  private static ProtoBuf zoomTables(Properties data) {
    TreeMap<Integer, String> ordered = new TreeMap<Integer, String>();
    for (String number : data.stringPropertyNames()) {
      ordered.put(Integer.parseInt(number), data.getProperty(number).trim());
    }
    ProtoBuf tables = new ProtoBuf(ClientParameters.ZOOM_TABLES);
    for (String entry : ordered.values()) {
      String[] words = entry.split("\\s+");
      ProtoBuf table = new ProtoBuf(ClientParameters.ZOOM_TABLE);
      table.setString(1, words[0]);
      for (int i = 1; i < words.length; i++) {
        table.setInt(i + 1, Integer.parseInt(words[i]));
      }
      tables.addProtoBuf(1, table);
    }
    return tables;
  }
}
