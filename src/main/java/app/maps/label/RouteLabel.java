package app.maps.label;

import android.util.FloatMath;

import anim.FadeAnimation;
import anim.FadeType;

import buffer.BufferBuilder;
import buffer.OutlineBuffer;
import buffer.VertexBuffer;

import com.google.android.maps.dalrorio.vector.aK_2;
import com.google.android.maps.dalrorio.vector.aV_2;
import com.google.android.maps.dalrorio.vector.aX_2;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.RenderPass;

import javax.microedition.khronos.opengles.GL10;

import geo.AngleMath;
import geo.GeoPoint;
import model.Handler;
import geo.PointList;
import model.Road;
import model.RoadSegment;
import model.RouteBase;
import model.RouteDescriptor;
import model.Shape;
import model.SimpleRoute;
import model.TriangleMesh;
import model.ViewportFilter;

import render.BitmapLoader;
import render.DrawContext;

import render.RenderContext;

import util.Colors;
import util.ScratchPoints;

import camera.MapState;

/**
 * A textured label that is drawn along a route. This label can chose among
 * several different sub-paths of the initial path based on the labels length
 * and the length of the path. If none of the sub-paths is suitable, this label
 * shouldn't be drawn and it knows it.
 */
public class RouteLabel extends LabelBase {

  /**
   * The order matters. selectPath tries SIMPLIFIED first, then SPLIT1 through SPLIT5, and stops at
   * DONE.
   */
  private static final int SUBPATH_SPLIT1 = 1;
  private static final int SUBPATH_SPLIT2 = 2;
  private static final int SUBPATH_SPLIT3 = 3;
  private static final int SUBPATH_SPLIT4 = 4;
  private static final int SUBPATH_SPLIT5 = 5;
  private static final int SUBPATH_SIMPLIFIED = 0;
  private static final int SUBPATH_DONE = 6;

  private final String label;
  private final String key;

  /** Base path of label. */
  private final PointList basePath;

  /** Set of points for the current subpath, or {@code null} if suppressed. */
  private PointList path;

  /** Max distance label can be offset from vertical. */
  private final int maxOffset;

  /** Use the provided texture provider. */
  private final aV_2 textureProvider;

  /** Texture for this label or {@code null} if to be created on demand. */
  private BitmapLoader texture;

  /** Style to use to draw label. */
  private final aX_2 style;

  /** The zoom at which this label was created. */
  private final float scale;

  /** Width to use for text. */
  private final float width;

  /** Vertical scale used when building the mesh. */
  private final float spacing;

  /** Used to pick an appropriate simplified path when this label is placed. */
  private final float threshold;

  /** The sub path number to try next. */
  private int stage;
  private final float drawWidth;

  /** Tessellation of this label. */
  private TriangleMesh mesh;

  /** Camera heading from the last update. */
  private int viewHeading;

  /** Map camera tilt from the last update. */
  private float viewTilt;

  /** The heading of this label. */
  private int heading;

  /** Cached pixel locations of the points in path. */
  private final float[] points = new float[8];

  /** {@code true} if the sub-path for this label has a corner. */
  private boolean hasCorner;

  /** Does this label require flipping? */
  private boolean flipped = false;

  /** {@code true} when properly prepared. */
  private boolean prepared;

  /** Segments for this label (if multiple sections). */
  private LabelSegment[] segments;

  /** Vertex buffer for left mesh (when multiple segments). */
  private VertexBuffer leftBuffer;

  /** Vertex buffer for right mesh (when multiple segments). */
  private VertexBuffer rightBuffer;

  /** Active mesh for this frame. */
  private VertexBuffer activeBuffer;

  /** Outline mesh for this label. */
  private OutlineBuffer outlineBuffer;

  /** Optional fade in animation. */
  private FadeAnimation fade;

  /**
   * Factory for {@link RouteLabel} instances.
   */
  public static RouteLabel create(RoadSegment route,
                                  RenderContext context,
                                  RouteDescriptor descriptor,
                                  PointList points,
                                  int maxRotation,
                                  boolean bottom,
                                  float shieldWidth,
                                  float widthScale,
                                  aX_2 shieldStyle,
                                  MapState camera,
                                  aV_2 provider,
                                  boolean animate) {
    return createInternal((RouteBase) route, context, descriptor, points, maxRotation,
        bottom, shieldWidth, widthScale, shieldStyle, camera, provider, animate);
  }

  /**
   * Factory for {@link RouteLabel} instances.
   */
  public static RouteLabel create(SimpleRoute segment,
                                  RenderContext context,
                                  RouteDescriptor descriptor,
                                  PointList points,
                                  boolean bottom,
                                  float shieldWidth,
                                  aX_2 shieldStyle,
                                  float widthScale,
                                  MapState camera,
                                  aV_2 provider,
                                  boolean animate) {
    return createInternal(segment, context,
        descriptor, points, 0, bottom, shieldWidth, widthScale, shieldStyle,
        camera, provider, animate);
  }

  private static RouteLabel createInternal(RouteBase route,
                                           RenderContext context,
                                           RouteDescriptor descriptor,
                                           PointList points,
                                           int maxRotation,
                                           boolean bottom,
                                           float shieldWidth,
                                           float widthScale,
                                           aX_2 shieldStyle,
                                           MapState camera,
                                           aV_2 provider,
                                           boolean animate) { 
    float scale = camera.zoom();
    // Paths of two points are used as given. Longer ones are simplified with tolerance shieldWidth
    // * zoom * 0.2; example: 40 * 2 * 0.2 = 16.
    PointList actualPoints = points;

    // If there are more than two points, we need to simplify our highest
    // zoom path.
    if (points.size() > 2) {
      // Basically we want to omit any local variations that could make the
      // line too crazy for a shield label to follow.
      actualPoints = points.simplified(shieldWidth * scale * 0.2f);
    }

    // The road defaults to the route's, is replaced by the first descriptor segment that has one,
    // and may end up null.
    Road road = route.defaultRoad();

    for (int i = 0; i < descriptor.count(); ++i) {
      if (descriptor.segment(i).hasRoad()) {
        road = descriptor.segment(i).road();
        break;
      }
    }

    String label = descriptor.name();
    float drawWidth = provider.a(label, shieldStyle,
        road != null ? road.handler() : null, shieldWidth);
    RouteLabel temp;

    // A zero width, or a width plus one (scaled by the camera) that is longer than the simplified
    // path, yields no label. Callers must handle null.
    if (drawWidth == 0 ||
        camera.scaleFor(1f + drawWidth, camera.referenceScale()) > actualPoints.length()) {
      // Too tight of zoom level we can't do this label.
      temp = null;
    } else {
      temp = new RouteLabel(route,
          context,
          label,
          road,
          route.routeIndex(),
          maxRotation,
          bottom,
          -1f,
          -1f,
          scale,
          (int) camera.heading(),
          actualPoints,
          shieldWidth,
          widthScale,
          shieldStyle,
          drawWidth,
          provider,
          animate);
      
      // No stage produced an acceptable sub-path, so the label is dropped.
      if (!temp.selectPath()) {
        temp = null;
      }
    }
    return temp;
  }

  /**
   * Hidden constructor for {@link RouteLabel} instances.
   */
  RouteLabel(RouteBase route,
      RenderContext context,
      String labelText,
      Road which,
      int sortKey,
      int rotation,
      boolean bottom,
      float overrideX,
      float overrideY,
      float initialScale,
      int initialHeading,
      PointList initialPath,
      float shieldWidth,
      float widthScale,
      aX_2 shieldStyle,
      float drawWidth,
      aV_2 provider,
      boolean animate) {
    super(route, context, which, overrideX, overrideY, sortKey, bottom, animate);
    label = labelText;
    key = "L" + label;
    basePath = initialPath;
    // Threshold uses the raw drawWidth times the creation zoom, while the drawWidth field is
    // multiplied by shieldWidth instead. Example: 3 at zoom 2 gives a threshold of 6.
    threshold = drawWidth * initialScale;
    maxOffset = rotation;
    textureProvider = provider;
    scale = initialScale;
    width = shieldWidth;
    spacing = widthScale;
    style = shieldStyle;
    prepared = false;
    viewHeading = initialHeading;
    stage = SUBPATH_SIMPLIFIED;
    this.drawWidth = drawWidth * shieldWidth;
  }

  @Override
  public float getDrawWidth() {
    return drawWidth;
  }

  /**
   * The key is {@code L<label>}.
   */
  @Override
  public String getKey() {
    return key;
  }

  @Override
  public boolean advance(MapState camera, DrawContext context) {
    // Past DONE the loop in selectPath doesn't run, so this returns false.
    stage++;
    return selectPath();
  }

  /**
   * Selects sub-path and positions this label for drawing.
   */
  boolean selectPath() {
    boolean result = false;

    for (; stage < SUBPATH_DONE; ++stage) {
      // Stages from SPLIT2 on need at least twice threshold, and SPLIT4 and SPLIT5 need three
      // times. Each later stage is at least as strict, so a failure ends the whole search instead
      // of skipping one stage.
      if (stage > SUBPATH_SPLIT1) {
        if (basePath.length() < threshold * 2) {
          // This path is too small to pick any appropriate sub-path.
          break;
        }
      }

      if (stage > SUBPATH_SPLIT3) {
        // This path is too small to pick any appropriate sub-path.
        if (basePath.length() < threshold * 3) {
          break;
        }
      }

      path = findSubPath();
      
      if (path != null) {
        // Build the mesh for the chosen path.
        buildMesh(spacing);
        // This heading, in whole degrees, feeds getOffsetAmount.
        heading = measureLength(path);
        result = true;
        break;
      }
    }

    return result;
  }

  @Override
  public Shape getMesh() {
    return mesh;
  }

  @Override
  public void detach(DrawContext context) {
    super.detach(context);

    if (texture != null) {
      texture.release();
      texture = null;
      prepared = false;
    }

    // Both buffers are created together, so checking one covers both.
    if (leftBuffer != null) {
      leftBuffer.release(context);
      rightBuffer.release(context);
    }

    if (outlineBuffer != null) {
      outlineBuffer.release(context);
    }
  }

  @Override
  public void attach(DrawContext context) {
    super.attach(context);

    if (leftBuffer != null) {
      leftBuffer.bind(context);
      rightBuffer.bind(context);
    }

    if (outlineBuffer != null) {
      outlineBuffer.bind(context);
    }
  }

  @Override
  public boolean update(MapState camera, DrawContext context) {
    final float delta = camera.zoom() / scale;
    int currentColor;
    boolean visible;

    // Delta is the current zoom relative to the creation zoom. A ready, scaled label stays visible
    // from a quarter to double that zoom; otherwise only from 0.9 to 1.25. 0x10000 is 1.0 in GL
    // 16.16 fixed point.
    if (isReady() && scaled) {
      visible = delta >= 0.25f && delta <= 2f;
      currentColor = colorFor(delta);
    } else {
      visible = delta >= 0.9f && delta <= 1.25f;
      currentColor = 0x10000;
    }

    // Heading and tilt are recorded only while visible, and getSortKey reads them.
    if (visible) {
      viewHeading = (int) camera.heading();
      viewTilt = camera.tilt();
    }

    color = currentColor;
    return visible;
  }

  @Override
  public int getSortKey() {
    // Labels still on the simplified stage sort one higher. The heading offset is added only when
    // tilt is 30 or more.
    return baseSortKey
        + (stage == SUBPATH_SIMPLIFIED ? 1 : 0)
        + (viewTilt < 30f ? 0 : getOffsetAmount());
  }

  @Override
  public void draw(DrawContext context, MapState camera, RenderPass pass) {
    // Preparing happens lazily on the first draw. A false result skips this frame, and preparing
    // is retried on the next.
    if (prepared || prepare(context, pass.a())) {
      if (pass.b() == 0) {
        if (segments.length > 0) {
          GL10 gl = context.gl();
          context.flush();
          if (segments.length == 1) {
            context.singleRenderer.apply(context);
          } else {
            context.multiRenderer.activate(context);
          }
          texture.bind(gl);

          int baseColor;
          // Once the fade reaches full value (0x10000), it is dropped and the plain color is used
          // from then on.
          if (fade != null) {
            baseColor = fade.alpha(context);
            if (baseColor == 0x10000) {
              fade = null;
            }
          } else {
            baseColor = color;
          }
          // Every channel, alpha included, gets the same fixed-point value.
          context.gl().glColor4x(baseColor, baseColor, baseColor, baseColor);

          // Calculate the current mesh based on the current heading
          float bottomAngle = 0;

          // Orientation is recomputed on the first draw and whenever the camera is tilted or
          // rotated; otherwise the previous buffer choice stands.
          if (activeBuffer == null || camera.tilt() > 0 || camera.heading() > 0) {
            // Instead, use out the points on the current screen
            // for calculating the angle. Note that this suffers
            // a problem that the angle changes as the labels are
            // rotated but it should be good enough.
            computePoints(camera);
            float xDelta = points[0];
            float yDelta = points[1];
            // Despite its name this is the screen length of the start-to-end vector. The value
            // below works out to xSign * (1 - |y|/len), which runs from -1 to 1. Examples: (10, 0)
            // gives 1, (-10, 0) gives -1, and (0, 10) or (0, -10) gives 0.
            float angle = FloatMath.sqrt((xDelta * xDelta) + (yDelta * yDelta));
            float xSign = (xDelta >= 0) ? 1 : -1;
            float ySign = (yDelta >= 0) ? 1 : -1;
            float cos = xSign * (1 - (ySign * yDelta / angle));

            // On the first pass the label is flipped when the screen end lies at or below the
            // start on y.
            if (activeBuffer == null) {
              activeBuffer = (ySign > 0) ? rightBuffer : leftBuffer;
              flipped = ySign > 0;
            }

            // This is hysteresis. On rightBuffer the label stays flipped until cos rises past
            // 0.001, and on leftBuffer it flips only once cos drops below -0.001. Inside that
            // narrow band the current choice is kept, so a near-vertical label doesn't swap
            // buffers every frame.
            if (activeBuffer == rightBuffer) {
              activeBuffer = (cos < 0.001f) ? rightBuffer : leftBuffer;
              flipped = cos < 0.001f;
            } else {
              activeBuffer = (cos < -0.001f) ? rightBuffer : leftBuffer;
              flipped = cos < -0.001f;
            }

            // Tilt compensation applies only to straight labels lying mostly across the screen,
            // where |y|/len is under 0.25. Example: tilt 40 with cos 0.8 tilts the quad 32 degrees
            // about x.
            if (!hasCorner && (cos > 0.75f || cos < -0.75f)) {
              bottomAngle = camera.tilt() * cos;
            }
          }

          for (int i = 0; i < segments.length; ++i) {
            if (segments.length == 1) {
              // Scale the texture coordinates to the texture size; a flipped
              // label is rotated about the texture center.
              gl.glMatrixMode(GL10.GL_TEXTURE);
              gl.glLoadIdentity();
              if (flipped) {
                // Rotate around the center.
                gl.glTranslatef(segments[i].textureWidth / 2f, segments[i].textureHeight / 2f, 0);
                gl.glRotatef(180f, 0, 0, 1);
                gl.glTranslatef(-segments[i].textureWidth / 2f, -segments[i].textureHeight / 2f, 0);
              }
              gl.glScalef(segments[i].textureWidth, segments[i].textureHeight, 1f);
              gl.glMatrixMode(GL10.GL_MODELVIEW);
            } else {
              activeBuffer.draw(context, i * 2);
            }

            // Push and pop keep each segment's translate, rotate and scale from carrying into the
            // next segment.
            gl.glPushMatrix();
            drawSegment(context, camera, segments[i], bottomAngle);
            gl.glPopMatrix();
          }

          // This leaves an identity texture matrix for later draws.
          if (segments.length == 1) {
            // Reset the texture matrix
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
          }
        }
      }
    }
  }

  /**
   * Draws the label at the given label segment.
   */
  private void drawSegment(DrawContext context, MapState camera, LabelSegment segment,
      float bottomAngle) {
    GL10 gl = context.gl();
    ScratchPoints points = (ScratchPoints) aK_2.b.get();
    GeoPoint scratchPoint1 = points.first;
    GeoPoint scratchPoint2 = points.second;

    camera.setOrigin(scratchPoint2);
    GeoPoint.subtract(segment.midpoint, scratchPoint2, scratchPoint1);
    float pixelScale = camera.pixelScale();
    gl.glTranslatef(scratchPoint1.getX() * pixelScale,
        scratchPoint1.getY() * pixelScale,
        scratchPoint1.getZ() * pixelScale);
    gl.glRotatef(90 - segment.angle, 0, 0, 1);

    if (bottomAngle != 0) {
      gl.glRotatef(bottomAngle, 1, 0, 0);
    }

    gl.glScalef(segment.halfLength * pixelScale,
                pixelScale * segment.widthScale, 1);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  }

  /**
   * Picks an alternate color to use for a label. For portable routes drawn
   * with the normal type whose road has one or two segments, the color of the
   * last segment is used if its alpha is at least 128.
   *
   * Otherwise we fall back to the defaults.
   */
  public static int pickColor(Road road, boolean portable, DrawMode overrideType) {
    int colorOverride;

    if (!portable || overrideType != DrawMode.NORMAL) {
      // Always use the default defaults.
      colorOverride = defaultColor(road, overrideType);
    } else if (road == null || road.segmentCount() <= 0 || road.segmentCount() > 2) {
      // If there are no segments available or there are more than two
      // segments, don't color the label.
      colorOverride = defaultColor(road, overrideType);
    } else {
      // Pick the color from the last segment.
      colorOverride = road.segment(road.segmentCount() - 1).roadClass();

      // If the color we picked is opaque enough, use it. Otherwise
      // fall back to the defaults.
      if (Colors.alpha(colorOverride) < 128) {
        colorOverride = defaultColor(road, overrideType);
      }
    }

    return colorOverride;
  }

  /**
   * Prepares this label for use. This loads the texture and constructs the
   * geometry. It does not upload the geometry to the GPU, that happens
   * only when the label is attached and released when the label is detached.
   * <p>
   * Returns {@code true} if this label is ready for use, {@code false}
   * if it should try later.
   */
  boolean prepare(DrawContext context, DrawMode overrideType) {
    int primaryColor = baseColor(road, overrideType);
    // Mode 2 is passed as portable.
    int secondaryColor = pickColor(road, source.mode() == 2, overrideType);
    Handler provider = road != null ? road.handler() : null;

    texture = textureProvider.a(label, style, provider, width, primaryColor, secondaryColor, 0);

    if (texture == null) {
      // When the texture isn't ready, it is created synchronously only if the context can wait;
      // otherwise the label tries again later.
      if (context.canWait(10000)) {
        texture = textureProvider.a(context, label, style, provider,
            width, primaryColor, secondaryColor, 0);
      } else {
        return false;
      }
    }

    // This must follow texture creation, because segment widths and texture coordinates read the
    // texture's size and scale.
    buildSegments(context);

    // Determine whether there are any sharp angles in this label.
    if (segments.length > 1) {
      float firstAngle = segments[0].angle;
      for (int i = 1; i < segments.length; ++i) {
        // The window of 30 to 330 treats wraparound as no corner. Example: 350 against 10 gives
        // 340, which is not a corner.
        float diff = Math.abs(segments[i].angle - firstAngle);
        if (diff > 30 && diff < 330) {
          hasCorner = true;
          break;
        }
      }
    }

    if (fadeIn) {
      fade = new FadeAnimation(500L, FadeType.FADE_IN);
    }
    prepared = true;

    return true;
  }
  private void buildSegments(DrawContext context) {
    // Example: unitScale 6 at scale 2 gives 2.
    float globalWidth = texture.unitScale() * scale * 0.5f / 1.5f;
    // A two-point path makes one segment and no vertex buffers, so leftBuffer stays null and draw
    // uses the texture matrix instead.
    if (path.size() == 2) {
      // Go ahead and create just the single segment.
      ScratchPoints points = (ScratchPoints) aK_2.b.get();
      GeoPoint scratch1 = points.first;
      GeoPoint scratch2 = points.second;
      path.copyTo(0, scratch1);
      path.copyTo(1, scratch2);
      segments = new LabelSegment[1];
      segments[0] = new LabelSegment(scratch1, scratch2, globalWidth);
      float textWidth = texture.width();
      float textHeight = texture.height();

      segments[0].textureWidth = textWidth;
      segments[0].textureHeight = textHeight;
    } else {
      buildSegmentsFrom(context, path, globalWidth);
    }
  }

  /**
   * Does the work of building the label segments from a set of points.
   */
  private void buildSegmentsFrom(DrawContext context, PointList workingPath, float globalWidth) {
    ScratchPoints points = (ScratchPoints) aK_2.b.get();
    GeoPoint scratch1 = points.first;
    GeoPoint scratch2 = points.second;
    GeoPoint scratch3;
    GeoPoint scratch4;

    int count = workingPath.size();

    // Compute the texture coordinates
    leftBuffer = new BufferBuilder(4 * (count - 1), true);
    rightBuffer = new BufferBuilder(4 * (count - 1), true);
    segments = new LabelSegment[count - 1];
    // These are cumulative distances from the start. Segment lengths 3 and 1 give [0, 3, 4];
    // normalizing gives [0, 0.75, 1].
    float[] orderedSegmentLengths = new float[count];
    float[] preferredSegmentLengths;
    orderedSegmentLengths[0] = 0;
    // The scratch points swap so each path point is copied once, with the previous end reused as
    // the next start.
    scratch3 = scratch1;
    scratch4 = scratch2;
    workingPath.copyTo(0, scratch3);
    for (int i = 0; i < count - 1; ++i) {
      workingPath.copyTo(i + 1, scratch4);
      segments[i] = new LabelSegment(scratch3, scratch4, globalWidth);
      orderedSegmentLengths[i + 1] = scratch3.distanceTo(scratch4) + orderedSegmentLengths[i];
      GeoPoint temp = scratch3;
      scratch3 = scratch4;
      scratch4 = temp;
    }

    // The last width is taken as the whole text width, so after scaling it becomes 1.
    float[] textureWidths = textureProvider.b(label, style,
        road != null ? road.handler() : null, width, true);

    // Normalize the segment widths to [0..1]
    float grandTotalWidth = 1.0f / textureWidths[textureWidths.length - 1];

    for (int i = 0; i < textureWidths.length; i++) {
      textureWidths[i] *= grandTotalWidth;
    }

    // Map the segment lengths to a reasonable texture length
    float total = 1.0f / orderedSegmentLengths[orderedSegmentLengths.length - 1];

    // Two arrays map path positions to texture coordinates: one holds the
    // normalized length along the path and one the *inverted* path order.
    preferredSegmentLengths = new float[count];

    // The preferred array holds reversed complements, i.e. positions measured from the far end.
    // For example, [0, 0.75, 1] becomes [0, 0.25, 1].
    for (int i = 0; i < count; i++) {
      orderedSegmentLengths[i] *= total;
      preferredSegmentLengths[count - 1 - i] = 1.0f - orderedSegmentLengths[i];
    }

    // Do the final conversions.
    int startIndex = 0;
    int inverseStartIndex = 0;
    // Each path position snaps to the closest texture width boundary. Both arrays ascend, so the
    // search resumes from the previous index. Example: with widths [0.2, 0.5, 1], 0.75 ties
    // between 0.5 and 1 and gets 0.5.
    for (int i = 0; i < count; ++i) {
      startIndex = findIndex(orderedSegmentLengths[i], textureWidths, startIndex);
      orderedSegmentLengths[i] = textureWidths[startIndex];

      inverseStartIndex = findIndex(preferredSegmentLengths[i], textureWidths, inverseStartIndex);
      preferredSegmentLengths[i] = textureWidths[inverseStartIndex];
    }

    float textWidth = texture.width();
    float textHeight = texture.height();

    // Point i puts its forward position on leftBuffer with the bottom vertex first. On rightBuffer
    // it uses the mirrored position of point count-1-i with the top vertex first, so rightBuffer
    // runs the text end to start and upside down.
    for (int i = 0; i < count; ++i) {
      float leftX = orderedSegmentLengths[i] * textWidth;
      float rightX = preferredSegmentLengths[count - i - 1] * textWidth;
      leftBuffer.add(leftX, 0.0f);
      leftBuffer.add(leftX, textHeight);
      rightBuffer.add(rightX, textHeight);
      rightBuffer.add(rightX, 0.0f);
    }
  }

  /**
   * Computes the screen-space offset from the first to the last point of the
   * path into {@link #points}.
   */
  void computePoints(MapState camera) {
    ScratchPoints scratchPoints = (ScratchPoints) aK_2.b.get();
    GeoPoint scratch1 = scratchPoints.first;
    GeoPoint scratch2 = scratchPoints.second;
    path.copyTo(0, scratch1);
    path.copyLastTo(scratch2);
    camera.project(scratch1, points);
    float x0 = points[0];
    float y0 = points[1];
    // Project overwrites points, so the start coordinates are saved before the second call.
    camera.project(scratch2, points);
    points[0] -= x0;
    points[1] -= y0;
  }

  /**
   * Returns the key to use for offsetting this label's sort key. This takes
   * into account the change in rotation of the label against the camera's
   * current heading.
   */
  int getOffsetAmount() {
    // The heading difference is in degrees and converted to radians. A 90 degree difference gives
    // the full maxOffset, 30 gives half, and 0 or 180 give none.
    int dx = Math.abs(viewHeading - heading);
    return (int) (Math.abs(FloatMath.sin(dx * 0.017453292f)) * maxOffset);
  }

  /**
   * Finds the subpath for this label based on the stage.
   */
  private PointList findSubPath() {
    PointList result = null;

    PointList candidatePath = nextSubPath();
    int splits = candidatePath.size();

    // Two-point candidates are always accepted. Longer ones need three label characters per
    // segment, so four points need a label of at least 9 characters.
    if (splits > 2) {
      // A path with several segments needs at least three characters per
      // segment and no sharp turns.
      if ((splits - 1) * 3 > label.length() || hasSharpTurn(candidatePath)) {
        return result;
      }
    }

    result = candidatePath;

    return result;
  }

  /**
   * Returns the next sub path to try.
   */
  private PointList nextSubPath() {
    PointList result;
    int vertexCount = basePath.size() - 1;

    if (stage == SUBPATH_SIMPLIFIED) {
      GeoPoint scratch1;
      GeoPoint scratch2;
      GeoPoint scratch3;

      // The first segment longer than threshold yields a two-point path of exactly threshold
      // length. A quarter of the slack is left before it and three quarters after. Example:
      // segment 10 and threshold 6 give f = 0.4, so the path runs from 1 to 7.
      for (int i = 0; i < vertexCount; ++i) {
        // If this segment is shorter than the shield, move on to the next one.
        float shieldOffset = basePath.segmentLength(i);
        if (shieldOffset > threshold) {
          ScratchPoints scratch = (ScratchPoints) aK_2.b.get();
          scratch1 = scratch.first;
          scratch2 = scratch.second;
          scratch3 = scratch.third;
          GeoPoint scratch4 = scratch.fourth;
          basePath.copyTo(i, scratch3);
          basePath.copyTo(i + 1, scratch4);
          float lerpFactor = (shieldOffset - threshold) / shieldOffset;
          GeoPoint.lerpInto(scratch3, scratch4, lerpFactor * .25f, scratch1);
          GeoPoint.lerpInto(scratch4, scratch3, lerpFactor * .75f, scratch2);
          return PointList.of(scratch1, scratch2);
        }
      }
      // No single segment is long enough; go on to the first split.
      stage++;
    }
      
    PointList workPath = basePath;
    float totalWorkLength = basePath.length();
    // Every split clips a window exactly threshold long, each at a different offset. Example:
    // total 20, threshold 8: SPLIT1 gives [3, 11], SPLIT4 [3.96, 11.96] and SPLIT5 [8.04, 16.04].
    // With scale 1 and width 2, SPLIT2 gives [4, 12] and SPLIT3 [8, 16].
    switch (stage) {
      case SUBPATH_SPLIT1:
        result = clipPath(workPath,
            (totalWorkLength - threshold) * .25f,
            threshold + ((totalWorkLength - threshold) * .25f));
        break;
      case SUBPATH_SPLIT2:
        result = clipPath(workPath,
            Math.min((2 * this.scale) * width, totalWorkLength - threshold),
            threshold + Math.min(2 * this.scale * width, totalWorkLength - threshold));
        break;
      case SUBPATH_SPLIT3:
        result = clipPath(workPath,
            Math.max(0, totalWorkLength - threshold - (2 * this.scale * width)),
            threshold + Math.max(0, totalWorkLength - threshold - (2 * this.scale * width)));
        break;
      case SUBPATH_SPLIT4:
        result = clipPath(workPath,
            (totalWorkLength - threshold) * .33f,
            threshold + ((totalWorkLength - threshold) * .33f));
        break;
      case SUBPATH_SPLIT5:
        result = clipPath(workPath,
            (totalWorkLength - threshold) * .67f,
            threshold + ((totalWorkLength - threshold) * .67f));
        break;
      default:
        result = null;
        break;
    }
    return result;
  }

  /**
   * Builds the {@link TriangleMesh} used for picking and drawing this label.
   */
  private void buildMesh(float yScale) {
    ScratchPoints points = (ScratchPoints) aK_2.b.get();
    GeoPoint scratch1 = points.first;
    GeoPoint scratch2 = points.second;
    GeoPoint scratch3 = points.third;
    GeoPoint scratch4 = points.fourth;

    GeoPoint[] vertices;
    GeoPoint start;
    GeoPoint end;

    int vertexCount = path.size();
    // This is half the band height. Example: scale 2, width 10 and yScale 1 give 10 on each side.
    float delta = scale * width * yScale / 2.0f;
    // The left edge fills indices 0..n-1 and the right edge fills 2n-1 down to n, so the array
    // walks around the band as one ring. Each vertex is offset along its incoming segment; the
    // first vertex uses the first segment.
    vertices = new GeoPoint[2 * vertexCount];
    start = scratch4;
    end = scratch3;
    path.copyTo(0, start);
    for (int i = 1; i < vertexCount; ++i) {
      path.copyTo(i, end);
      GeoPoint.subtract(end, start, scratch1);
      AngleMath.offsetPerpendicular(scratch1, delta, scratch2);
      vertices[i] = end.offsetLeft(scratch2);
      vertices[(2 * vertexCount) - i - 1] = end.offsetRight(scratch2);
      if (i == 1) {
        vertices[0] = start.offsetLeft(scratch2);
        vertices[(2 * vertexCount) - 1] = start.offsetRight(scratch2);
      }
      start.set(end);
    }

    mesh = new TriangleMesh(vertices);
  }

  /**
   * Finds the index of the element nearest to the given value, searching
   * forward from the given index in the given sorted array.
   * 
   * @param value the value
   * @param values the sorted array to search in
   * @param startIndex the index to begin searching
   * @return the index to use
   */
  static int findIndex(float value, float[] values, int startIndex) {
    // A value at or below the start entry returns the start index, even when an earlier entry is
    // closer. Values must ascend.
    float delta = value - values[startIndex];

    if (delta <= 0) {
      return startIndex;
    }

    int i = startIndex;
    for (; delta > 0 && i < values.length - 1; ++i) {
      // If the delta for the next element is zero or negative, then
      // we can stop.
      float nextDelta = value - values[i + 1];
      if (nextDelta <= 0) {
        // If the next element is closer than the current one, choose it
        // instead.
        if (-nextDelta < delta) {
          ++i;
        }
        return i;
      }
      delta = nextDelta;
    }

    // A value past every entry clamps to the last index.
    return values.length - 1;
  }

  /**
   * Clips a series of flat points to a {@link PointList}.
   * 
   * @param pointList original set of points
   * @param start start offset
   * @param end end offset
   * @return sub-path
   */
  static PointList clipPath(PointList pointList, float start, float end) {
    ScratchPoints points = (ScratchPoints) aK_2.b.get();
    GeoPoint outStart = points.outStart;
    GeoPoint outEnd = points.outEnd;
    GeoPoint edgeEnd = points.edgeEnd;
    GeoPoint edgeStart = points.edgeStart;

    boolean clipStart = false;
    boolean clipEnd = false;
    int lastSegment = pointList.size() - 1;

    // Find the segment in which the sub-path starts.
    int startIndex = 0;
    // Both offsets shrink by each skipped segment, so end stays relative to the start segment. A
    // start within 0.0001 of a vertex uses that vertex as it is, with no interpolated point.
    while (startIndex < lastSegment) {
      float segLength = pointList.segmentLength(startIndex);
      start -= segLength;
      if (!(start <= .0001f)) {
        end -= segLength;
        startIndex++;
        continue;
      }
      if (start < -.0001f) {
        clipStart = true;
        pointList.copyTo(startIndex, edgeStart);
        pointList.copyTo(startIndex + 1, edgeEnd);
        // Start is now the negative remainder. Example: segment 4 with 1 unit left gives start -3
        // and factor 0.25.
        float factor = start / segLength + 1.0f;
        GeoPoint.lerpInto(edgeStart, edgeEnd, factor, outStart);
      }
      break;
    }

    // Find the segment in which the sub-path ends.
    int endIndex = startIndex;
    while (endIndex < lastSegment) {
      float segLength = pointList.segmentLength(endIndex);
      end -= segLength;
      if (!(end <= .0001f)) {
        endIndex++;
        continue;
      }
      // An end that lands on a vertex still gets an interpolated point at that vertex. It isn't
      // duplicated, because only vertices up to endIndex are copied.
      if (end < .0001f) {
        clipEnd = true;
        pointList.copyTo(endIndex, edgeStart);
        pointList.copyTo(endIndex + 1, edgeEnd);
        GeoPoint.lerpInto(edgeStart, edgeEnd, 1.0f + end / segLength, outEnd);
      }
      break;
    }

    startIndex++;
    // There are three ints per point. The points are an optional clipped start, vertices
    // startIndex through endIndex, and an optional clipped end.
    int elements = 3 * ((clipEnd ? 1 : 0)
        + (endIndex - startIndex + 1 + (clipStart ? 1 : 0)));

    int[] subPathData = new int[elements];
    int dataIndex = 0;

    if (clipStart) {
      outStart.writeTo(subPathData, dataIndex);
      dataIndex++;
    }

    for (; startIndex <= endIndex; ++startIndex) {
      pointList.copyTo(startIndex, edgeEnd);
      edgeEnd.writeTo(subPathData, dataIndex);
      dataIndex++;
    }

    if (clipEnd) {
      outEnd.writeTo(subPathData, dataIndex);
    }

    return PointList.fromCoordinates(subPathData);
  }

  /**
   * Returns the heading, in degrees, from the first to the last point of the
   * given path.
   */
  static int measureLength(PointList points) {
    ScratchPoints scratchPoints = (ScratchPoints) aK_2.b.get();
    GeoPoint scratch1 = scratchPoints.first;
    GeoPoint scratch2 = scratchPoints.second;
    points.copyTo(0, scratch1);
    points.copyLastTo(scratch2);
    return (int) AngleMath.angleBetween(scratch1, scratch2);
  }

  /**
   * Returns {@code true} if the heading of any inner segment differs from
   * the heading of the first segment by more than 60 degrees.
   */
  static boolean hasSharpTurn(PointList pointList) {
    boolean result = false;
    float angle;
    int vertexCount = pointList.size() - 1;
    float previousHeading;

    if (vertexCount >= 2) {
      previousHeading = pointList.getAngle(0);

      for (int i = 1; i < vertexCount; ++i) {
        angle = Math.abs(pointList.getAngle(i) - previousHeading);
        // Only paths with at least two segments are checked. Like corners, headings 350 and 10
        // differ by 340, which is not a turn.
        if (angle > 60 && angle < 300) {
          result = true;
          break;
        }
      }
    }

    return result;
  }


  @Override
  public boolean isVisible(ViewportFilter filter) {
    // Only the two end points are tested, and both must pass.
    return filter.contains(path.get(0))
        && filter.contains(path.last());
  }
}
