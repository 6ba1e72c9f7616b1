/*
 * Shows the sign image for one route step, sized to this view, and falls back to a spinner or a
 * message when it can't. The child views are inflated on demand, either the first time the view is
 * made visible or the first time setStep runs. showStep asks ImageLoader for an image whose key
 * combines the sign text URL with the current width and height. It then shows a spinner, the
 * bitmap with a cross-fade, or a message, depending on the state of that request. A zero-size view
 * posts a DeferredImageUpdate to retry after layout, and onImageLoaded posts an ImageRefreshTask
 * only for the request still current. imageRequest, requestKey and step carry the state between
 * these calls.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import images.ImageLoader;
import images.ImageResult;
import images.RouteImageListener;
import util.AppUtils;
import directions.RouteStep;

public class NavigationImageView extends RelativeLayout implements RouteImageListener {
  
  private ViewGroup messageContainer;
  private TextView messageView;
  private ProgressBar progressBar;
  private View backdrop;
  private ImageSwitcher imageSwitcher;
  /**
   * The size the current imageRequest was made for; onSizeChanged compares it with the new size.
   */
  private int requestWidth, requestHeight;
  /**
   * The last key passed to the loader; requestImage reuses the existing request while the key
   * still matches.
   */
  private String requestKey;
  private ImageResult imageRequest;
  /**
   * Becomes true in initViews and keeps the layout from being inflated twice.
   */
  private boolean inflated = false;
  /**
   * The step last shown. It is compared by reference, and null means no step is shown.
   */
  RouteStep step;
  
  public NavigationImageView(Context context, AttributeSet attrs) {
    super(context, attrs); 
  }  
  
  public NavigationImageView(Context context) {
    super(context);
  }

  @Override
  public void setVisibility(int visibility) {
    // Inflation waits until the view first becomes visible, so hidden instances never build their
    // children.
    if (!inflated && visibility == View.VISIBLE) {
      initViews(getContext());
    }
    super.setVisibility(visibility);
  }
  
  @Override 
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // A re-request happens only when a request exists and its size differs. For example, a request
    // made at 480x200 followed by a change to 800x200 reloads with "&w=800" in the key.
    if (inflated && imageRequest != null && (requestWidth != w || requestHeight != h)) {
      // The current image was requested for the previous size, so request a
      // new one.
      imageSwitcher.reset();
      // Dropping the request forces requestImage to load again even if the key turns out the same.
      imageRequest = null;
      backdrop.setBackgroundColor(Color.BLACK);
      // relayout is true, so a new size of zero defers the retry instead of showing an error.
      showStep(step, true);
    }
  }
  
  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.navigation_image_view, this, true);
    backdrop = findViewById(R.id.backdrop);
    imageSwitcher = (ImageSwitcher) findViewById(R.id.image);
    imageSwitcher.setFactory(new ImageViewFactory(this));
    Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    // Both fades last 1000 ms, so consecutive images cross-fade over one second.
    anim.setDuration(1000);
    imageSwitcher.setInAnimation(anim);
    anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    anim.setDuration(1000);
    imageSwitcher.setOutAnimation(anim);
    messageView = (TextView) findViewById(R.id.message);
    progressBar = (ProgressBar) findViewById(R.id.progress);
    progressBar.setIndeterminate(true);
    messageContainer = (ViewGroup) findViewById(R.id.message_container);
    inflated = true;
  }

  public void setStep(RouteStep step) {
    if (!inflated) {
      initViews(getContext());
    }
    
    // The backdrop is opaque black once the current image has loaded. Otherwise it is translucent
    // black with alpha 0x40 (about 25%).
    if (imageRequest != null && imageRequest.isLoaded()) {
      backdrop.setBackgroundColor(Color.BLACK);
    } else {
      backdrop.setBackgroundColor(0x40000000);
    }
    
    // Passing the same step again only refreshes the backdrop and issues no new request.
    if (step != this.step) {
      showStep(step, true);
    } 
  }
  
  private void requestImage(String signTextUrl, RouteImageListener listener, int preferredWidth, 
      int preferredHeight) {
    // For a URL u at 480x200, the key is u + "&w=480&h=200", so each size gets its own cache
    // entry.
    String key = signTextUrl + "&w=" + preferredWidth + "&h=" + preferredHeight;
    if (!key.equals(requestKey) || imageRequest == null) {
      requestWidth = preferredWidth;
      requestHeight = preferredHeight;
      requestKey = key;
      // This view is passed as the listener, so the loader reports completion through
      // onImageLoaded.
      imageRequest = ImageLoader.getInstance().load(key, listener);
    }
  }
  
  private void showMessage(int messageId) {
    messageContainer.setVisibility(View.VISIBLE);
    messageView.setText(messageId);
    progressBar.setVisibility(View.INVISIBLE);
    backdrop.setBackgroundColor(0x40000000);
  }
    
  final void showStep(RouteStep step, boolean relayout) {
    // A null step clears the image and request only if a step was showing, then hides the spinner
    // and message.
    if (step == null) {
      if (this.step != null) {
        clearImage();
        imageRequest = null;
        this.step = null;
      }
      messageContainer.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
      return;
    }

    // The step has no sign image.
    if (step.getSignText() == null) {
      clearImage();
      showMessage(R.string.no_sign_text_message);
    } else {
      // On deferral this.step is not updated, so the posted retry still sees the old step.
      if (!loadStepImage(step, relayout)) {
        return;
      }
      
      // State 0 counts as loading. Any other state counts as finished, and a null bitmap is then
      // shown as unavailable.
      if (imageRequest == null || imageRequest.getState() == 0) {
        // Images are still loading.
        imageSwitcher.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        messageContainer.setVisibility(View.INVISIBLE);
      } else {
        Bitmap result = imageRequest.getBitmap();
        if (result != null) {
          messageContainer.setVisibility(View.INVISIBLE);
          progressBar.setVisibility(View.INVISIBLE);
          showBitmap(result);
        } else {
          showMessage(R.string.image_unavailable_message);
        }
      }
    }
    this.step = step;
  }

  private boolean loadStepImage(final RouteStep step, boolean relayout) {
    // Returns true only when a request was issued or reused. With relayout false, a zero size
    // shows a message and logs a warning instead of retrying again.
    if (getWidth() == 0 || getHeight() == 0) {
      if (relayout) {
        // The view has no size yet; retry after the next layout pass.
        post(new DeferredImageUpdate(this, step));
      } else {
        showMessage(R.string.image_unavailable_message);
        AppUtils.warn("NavigationImageView",
            "Unable to request navigation image since relayout failed to get " +
            	"view size");
      }
      return false;
    }
    
    requestImage(step.getSignText(), this, getWidth(), getHeight());
    return true;
  }

  private void showBitmap(Bitmap result) {
    imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(), result));
  }

  private void clearImage() {
    imageSwitcher.setImageDrawable(null);
  }

  // RouteImageListener implementation

  @Override
  public void onImageLoaded(ImageResult result) {
    // The identity check ignores results for a request that a newer one has replaced. post queues
    // the refresh on the view's UI thread.
    if (result == imageRequest) {
      post(new ImageRefreshTask(NavigationImageView.this));
    }
  }
  
}
