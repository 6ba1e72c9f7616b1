package app.offline;

import image.ContactPhotoSource;

import codec.BitmapCodec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background thread that encodes and saves a bitmap thumbnail to flash storage.
 */
class BitmapFileWriter implements Runnable {

  final OfflineArea area;
  final ContactPhotoSource image;

  /**
   * @param area the area for which a thumbnail should be saved
   * @param image the thumbnail source to write
   */
  BitmapFileWriter(OfflineArea area, ContactPhotoSource image) {
    this.area = area;
    this.image = image;
  }

  @Override
  public void run() {
    // Encode the thumbnail and write it under a new ID.
    this.area.fileId = OfflineAreaManager.awaitInstance().nextId();
    // Resolved only after fileId is set, because the path depends on it.
    final File file = area.getFile();
    try {
      FileOutputStream output = new FileOutputStream(file);
      try {
        byte[] data = BitmapCodec.encode(image);
        output.write(data);
        // Write errors are ignored; the area keeps its fileId even if no file exists.
      } finally {
        output.close();
      }
    } catch (FileNotFoundException e) {
      // Ignore.
    } catch (IOException e) {
      // Ignore.
    }
  }

}
