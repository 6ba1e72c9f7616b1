/*
 * Background task that stores or removes one feature set in local storage under a key built from
 * its id, updates the manager's in-memory map to match, then notifies an optional listener. Only
 * id 3 is written to storage; other ids update the map alone. Writing id 3 stores two records: the
 * feature set's proto and a separate extra record that holds its timestamp.
 */
package app.ui.controls;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.LocalStorage;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FeatureSetProto;

import tasks.BackgroundTask;
import tasks.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Saves a BG feature set.
 */
class SavedFeatureSetTask extends BackgroundTask {

    final BackgroundFeatureSetManager owner;
    final int featureId;
    final FriendDataSource featureSet;
    final ExpansionStateListener callback;
    final AndroidSuggestListener uiHandler;

    SavedFeatureSetTask(BackgroundFeatureSetManager m,
                        TaskRunner c,
                        int n,
                        FriendDataSource x,
                        ExpansionStateListener listener,
                        AndroidSuggestListener handler) {
        super(c);
        owner = m;
        featureId = n;
        featureSet = x;
        callback = listener;
        uiHandler = handler;
    }

    @Override
    public void execute() {
        LocalStorage storage = Config.getInstance().getLocalStorage();
        // Example: featureId 3 gives the key SAVED_BGFS_3, which is also the key deleted when
        // featureSet is null.
        String id = "SAVED_BGFS_" + featureId;
        // A null feature set means removal, so both the stored record and the map entry are
        // dropped.
        if (featureSet == null) {
            storage.delete(id);
            // The key is boxed as an Integer so that remove matches the entry that put stored
            // under featureId.
            owner.featureSets.remove(new Integer(featureId));
        } else {
            switch (featureId) {
                case 3:
                    // A feature set with id 3 must be a QueryNormalizer; otherwise the cast throws
                    // ClassCastException before the map is updated.
                    saveFeatureSets((QueryNormalizer) featureSet, id, storage);
                    break;
                default:
                    break;
            }
            // The map is updated for every non-null set, even when nothing was written to storage.
            owner.featureSets.put(featureId, featureSet);
        }
        // With a UI handler, the listener is reached through a posted CheckinState built from this
        // task; without one, onComplete runs on the task's own thread.
        if (callback != null) {
            if (uiHandler != null) {
                uiHandler.post(new CheckinState(this), false);
            } else {
                callback.onComplete();
            }
        }
    }

    /**
     * Saves a featureSet and its extra data.
     * @param featureSet The featureSet to be saved.
     * @param id The ID of the featureSet to be saved.
     * @param storage The storage to write to.
     */
    private void saveFeatureSets(final QueryNormalizer featureSet, final String id,
                                 final LocalStorage storage) {

        ProtoBuf sets = featureSet.toProtoBuf(featureSet.getFeatures());
        saveProto(sets, id, storage);

        // Extra data
        ProtoBuf proto = new ProtoBuf(FeatureSetProto.descriptor);

        proto.setLong(15, featureSet.getTimestamp());
        // The extra record uses a fixed key that ends in 3, so it pairs only with feature set 3.
        saveProto(proto, "SAVED_BGFS_EXTRA_3", storage);
    }

    private void saveProto(ProtoBuf proto, String id, LocalStorage storage) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Serialization and write errors, including running out of memory for the byte buffer,
            // go to the manager's shared error handler and do not abort the task, so the map
            // update and the callback still run.
            ProtoUtil.writeTo(dos, proto);
            storage.write(baos.toByteArray(), id);
        } catch (IOException ex) {
            BackgroundFeatureSetManager.handleSaveError(storage, ex, "-Error saving featureSet");
        } catch (OutOfMemoryError oome) {
            BackgroundFeatureSetManager.handleSaveError(storage, oome, "-OOME saving featureSet");
        }
    }

}
