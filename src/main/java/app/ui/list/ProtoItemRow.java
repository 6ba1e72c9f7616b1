/*
 * List row built from a protocol buffer: field 2 becomes the styled title and the first non-blank
 * value of field 4 the subtitle. Field 10 names an image fetched through the ImageLoader. A tap on
 * the root view goes through ItemClickListener, which reads the wizard, navigator and position
 * fields to open the friend controller.
 */
package app.ui.list;

import com.google.android.apps.maps.R;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.common.collect.bx_2;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.ImageLoader;
import com.google.googlenav.ui.ImageRequest;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.wizard.ActivityHost;

import image.ContactPhotoSource;
import text.StringFormat;
import callback.Callback;

public class ProtoItemRow implements ListItem {

    final ActivityHost wizard;
    final FriendRecord navigator;
    final int position;
    private final ProtoBuf protoData;
    private final Callback callback;
    private final ImageLoader imageLoader;

    public ProtoItemRow(ProtoBuf protoData, int position, ImageLoader imageLoader, ActivityHost wizard, FriendRecord navigator, Callback callback) {
        this.protoData = protoData;
        this.position = position;
        this.imageLoader = imageLoader;
        this.wizard = wizard;
        this.navigator = navigator;
        this.callback = callback;
    }
    @Override
    public int getLayout() {
        return R.layout.sponsored_list_item_row;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public ListItemHolder createHolder(View v) {
        ProtoItemHolder holder = new ProtoItemHolder(v);
        return holder;
    }

    @Override
    public void bindHolder(ParentScreen listener, ListItemHolder holder) {
        ProtoItemHolder protoHolder = (ProtoItemHolder)holder;
        // The image step runs only with a loader, a field 10 present, and MapContext allowing that
        // string. It shows what the loader returns at once, cast to ContactPhotoSource, then
        // enqueues the same request with the callback.
        if(imageLoader != null && protoData.has(10) && MapContext.getInstance().canLoadImage(protoData.getString(10))) {
            ImageRequest imageRequest = new ImageRequest(protoData.getString(10), MapContext.DEFAULT_IMAGE_TYPE);
            ImageView imageView = protoHolder.getImageView();
            Object cachedAsset = imageLoader.getImage(imageRequest);
            Bitmap hiresAlternate = ((ContactPhotoSource)cachedAsset).getBitmap();
            imageView.setImageBitmap(hiresAlternate);
            imageLoader.getQueue().enqueue(bx_2.a(new ImageRequest[]{imageRequest}), this.callback);
        }
        protoHolder.getTitleView().setText(MapContext.styleText(protoData.getString(2), LabelStyle.TITLE));
        String desc = null;
        // The subtitle is the first non-blank entry of repeated field 4. If all are blank or there
        // are none, desc stays null.
        for(int i = 0; i < protoData.getCount(4); i++) {
            if(!StringFormat.isBlank(protoData.getString(4, i))) {
                desc = protoData.getString(4, i);
                break;
            }
        }
        protoHolder.getSubtitleView().setText(desc);
        protoHolder.getRootView().setOnClickListener(new ItemClickListener(this));

    }
}
