/*
 * Holds a name and a proto until its runner executes it, then calls ItemManager.saveItem with
 * them. saveAsync creates and starts one task per call.
 */
package app.items;

import tasks.BackgroundTask;
import tasks.TaskRunner;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class ItemSaveTask extends BackgroundTask {

  final ItemManager owner;
  final String name;
  final ProtoBuf payload;

  ItemSaveTask(ItemManager owner, TaskRunner r, String name, ProtoBuf proto) {
    super(r);
    this.owner = owner;
    this.name = name;
    this.payload = proto;
  }

  @Override
  public void execute() {
    owner.saveItem(name, payload);
  }
}
