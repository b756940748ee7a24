/*
 * Drives drawing through OpenGL ES 1.x on an EGL window surface, using fields shared by every
 * instance. onInitialize sets up the EGL display, config and context. onSurfaceCreate then makes a
 * window surface current and sets a y-down orthographic projection; it raises canDraw, which gates
 * every draw and transform call until onSurfaceDestroy or onTerminate lowers it. Untextured shapes
 * share one scratch vertex buffer and put texturing back on when done. Layers are built from
 * bitmaps and handed to an AtlasManager, which onBlast can draw over the frame before swapping
 * buffers.
 */
package com.elrinix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;

import com.elrinix.utils.BufferUtils;
import com.elrinix.utils.ColorUtils;
import com.elrinix.utils.MathUtils;

import java.io.InputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class RendererOpenGL extends Renderer {

    /**
     * Scratch color that each draw call fills from the packed color argument before passing the
     * parts to glColor4f.
     */
    protected static ColorUtils.RGBA rgba;
    protected static EGLDisplay mEglDisplay;
    protected static EGLSurface mEglSurface;
    protected static EGL10 mEgl;
    protected static EGLConfig mEglConfig;
    protected static EGLContext mEglContext;
    protected static GL mGl;
    protected static GL10 mGl10;
    protected static GL11 mGl11;
    /**
     * True only after onSurfaceCreate has made a surface current; the draw, transform and clip
     * methods do nothing while it is false.
     */
    protected static boolean canDraw = false;
    /**
     * Set by onInitialize and cleared by onTerminate; onSurfaceCreate checks it to redo EGL setup
     * after a terminate.
     */
    protected static boolean loaded = false;
    /**
     * Last handle passed to bindTexture, so a repeated bind of the same handle skips
     * glBindTexture; onInitialize resets it to 0.
     */
    protected static int texture;
    /**
     * Scratch vertex buffer of 12 ints, reused and overwritten by drawColor, drawRect and drawLine
     * on every call.
     */
    protected static IntBuffer vert;
    protected static IntBuffer vertexes;
    /**
     * Read from Engine parameters once, when the class is loaded, so later parameter changes do
     * not resize the atlas.
     */
    protected static int atlasWidth = Engine.getParameters().getAtlasWidth();

    public static int getAtlasWidth() {
        return atlasWidth;
    }
    protected static int atlasHeight = Engine.getParameters().getAtlasHeight();

    public static int getAtlasHeight() {
        return atlasHeight;
    }
    protected static final int ATLAS_MARGIN = 4;
    protected static AtlasManager atlasMngr = new AtlasManager(atlasWidth, atlasHeight);
    protected static int atlasColor = 0;
    /**
     * Pixel count of one atlas page, for example 262144 ints for a 512×512 atlas.
     */
    protected static int atlasIntSize = atlasWidth * atlasHeight;
    protected static IntBuffer atlasPixels = IntBuffer.allocate(atlasIntSize);
    protected static final int SALPHA = GL10.GL_SRC_ALPHA;
    protected static final int DALPHA = GL10.GL_ONE_MINUS_SRC_ALPHA;
    protected static boolean drawAtlasMode = false;
    protected static int drawAtlasIndex = 0;

    static {
        // Fills the atlas pixel buffer with the fill color only when one is set, then rewinds it
        // so readers start at index 0.
        if (atlasColor != 0) {
            atlasPixels.position(0);
            for (int i = 0; i < atlasIntSize; i++) {
                atlasPixels.put(atlasColor);
            }
            atlasPixels.position(0);
        }
    }

    @Override
    public void onClear() {
        // Resets the modelview matrix each frame so translate, rotate and scale calls do not build
        // up across frames; the projection matrix is left as it is.
        mGl10.glMatrixMode(GL10.GL_MODELVIEW);
        mGl10.glLoadIdentity();
    }

    @Override
    public void onBlast() {
        if (canDraw) {
            // The debug atlas view clears the color buffer and draws an atlas page on top of the
            // frame just before it is shown.
            if (drawAtlasMode) {
                drawAtlas(drawAtlasIndex);
            }
            mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
            // A lost context after the swap is turned into an unchecked exception instead of being
            // ignored.
            if (mEgl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
                throw new RuntimeException("EGL_CONTEXT_LOST");
            }
        }
    }

    @Override
    public void onTerminate() {
        // Releases the context and display but not the window surface, which onSurfaceDestroy
        // handles; clearing loaded makes the next onSurfaceCreate run onInitialize again.
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);
        if (atlasMngr != null) {
            atlasMngr.clear();
            atlasMngr = null;
        }
        loaded = false;
        canDraw = false;
    }

    @Override
    public void onInitialize() {
        mEgl = (EGL10) EGLContext.getEGL();
        if (mEgl == null) {
            throw new RuntimeException("[GL] Null EGL Object");
        }
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == null) {
            throw new RuntimeException("[GL] Null Display Object");
        }
        // eglInitialize writes the EGL major and minor version into this array; the values are not
        // used afterwards.
        int[] version = new int[2];
        if (mEgl.eglInitialize(mEglDisplay, version) == false) {
            throw new RuntimeException("[GL] Initialize");
        }
        int[] cfg = new int[1];
        // Two-pass query: the first call with a null array only reports how many configs exist,
        // and the second fills an array of that size.
        mEgl.eglGetConfigs(mEglDisplay, null, 0, cfg);
        int num = cfg[0];
        EGLConfig[] confs = new EGLConfig[num];
        mEgl.eglGetConfigs(mEglDisplay, confs, num, null);
        mEglConfig = findConfig(mEgl, mEglDisplay, confs);
        if (mEglConfig == null) {
            throw new RuntimeException("[GL] eglGetConfigs");
        }
        // No shared context and no attribute list are passed, so the context gets EGL's default
        // client version.
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, null);
        if (mEglContext == null || mEglContext == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("[GL] eglCreateContext");
        }
        texture = 0;
        rgba = new ColorUtils.RGBA();
        vert = BufferUtils.createIntBuffer(12);
        vertexes = BufferUtils.createIntBuffer(12);
        // A new atlas manager replaces any earlier one, which onTerminate may have set to null.
        atlasMngr = new AtlasManager(atlasWidth, atlasHeight);
        loaded = true;
    }
    /**
     * One-element scratch array that every findConfigAttrib call shares to receive the attribute
     * value.
     */
    private static int[] mValue = new int[1];

    private static int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,
            int attribute, int defaultValue) {
        // Falls back to defaultValue when EGL cannot report the attribute.
        return egl.eglGetConfigAttrib(display, config, attribute, mValue) ? mValue[0] : defaultValue;
    }

    private static boolean findConfig(EGL10 egl, EGLDisplay display, EGLConfig config,
            int r, int g, int b, int a, boolean na) {
        // With na true, the config must report EGL_NATIVE_RENDERABLE as 0, or not report it at
        // all, which reads as the default 0. Color sizes must match exactly: a config with 8-8-8-8
        // fails the 8-8-8-0 check because its alpha size 8 is not 0.
        return (!na || findConfigAttrib(egl, display, config, EGL10.EGL_NATIVE_RENDERABLE, 0) == 0)
                && findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0) == r
                && findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0) == g
                && findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0) == b
                && findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0) == a;
    }

    private static EGLConfig findConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs,
            int r, int g, int b, int a, boolean na) {
        // Returns the first matching config in the order EGL listed them, or null if none matches.
        for (int i = 0, n = configs.length; i < n; i++) {
            if (findConfig(egl, display, configs[i], r, g, b, a, na)) {
                return configs[i];
            }
        }
        return null;
    }

    /**
     * Preference order: 5-6-5, then 8-8-8 without native rendering, then the same two sizes
     * without that restriction. Alpha is always 0. Each success sets Engine.pixelFormat to PixelFormat.RGBA_8888.
     */
    private static EGLConfig findConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        EGLConfig config;
        config = findConfig(egl, display, configs, 5, 6, 5, 0, true);
        if (config != null) {
            Engine.pixelFormat = PixelFormat.RGBA_8888;
            return config;
        }
        config = findConfig(egl, display, configs, 8, 8, 8, 0, true);
        if (config != null) {
            Engine.pixelFormat = PixelFormat.RGBA_8888;
            return config;
        }
        config = findConfig(egl, display, configs, 5, 6, 5, 0, false);
        if (config != null) {
            Engine.pixelFormat = PixelFormat.RGBA_8888;
            return config;
        }
        config = findConfig(egl, display, configs, 8, 8, 8, 0, false);
        if (config != null) {
            Engine.pixelFormat = PixelFormat.RGBA_8888;
            return config;
        }
        return null;
    }

    @Override
    public void onSurfaceCreate() {
        // Lets a surface be created after onTerminate without the caller having to initialize
        // again.
        if (!loaded) {
            onInitialize();
        }
        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, Engine.getSurfaceHolder(), null);
        if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("[GL] eglCreateWindowSurface");
        }
        // Everything after this call needs the context current on this thread; getGL and the state
        // calls below act on it.
        if (mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext) == false) {
            throw new RuntimeException("[GL] eglMakeCurrent");
        }
        mGl = mEglContext.getGL();
        if (mGl == null) {
            throw new RuntimeException("[GL] getGL");
        }
        mGl10 = (GL10) mGl;
        mGl11 = (GL11) mGl;
        mGl10.glClearColor(0, 0, 0, 0);
        // Fixed 2D state: flat shading, alpha blending with source alpha and one minus source
        // alpha, and no depth test, culling or lighting.
        mGl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        mGl10.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        mGl10.glShadeModel(GL10.GL_FLAT);
        mGl10.glBlendFunc(SALPHA, DALPHA);
        mGl10.glDisable(GL10.GL_DEPTH_TEST);
        mGl10.glDisable(GL10.GL_CULL_FACE);
        mGl10.glDisable(GL10.GL_LIGHTING);
        // Multisampling is switched off only when antialiasing is not requested; otherwise it
        // stays at the driver's default.
        if (Engine.rendererAntialiasing == false) {
            mGl10.glDisable(GL10.GL_MULTISAMPLE);
        }
        mGl10.glEnable(GL10.GL_DITHER);
        mGl10.glEnable(GL10.GL_BLEND);
        // Vertex and texture coordinate arrays stay enabled by default; the untextured draw calls
        // turn off the texture coordinate array and turn it back on afterwards.
        mGl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        mGl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        mGl10.glMatrixMode(GL10.GL_PROJECTION);
        mGl10.glLoadIdentity();
        // Bottom and top are given as virtual height and 0, so y grows downward with the origin at
        // the top-left; with a virtual height of 480, y=0 maps to the top edge and y=480 to the
        // bottom.
        mGl10.glOrthof(0, Engine.getVirtualWidth(), Engine.getVirtualHeight(), 0, -1, +1);
        mGl10.glMatrixMode(GL10.GL_MODELVIEW);
        mGl10.glLoadIdentity();
        canDraw = true;
    }

    @Override
    protected void onSurfaceChanged() {
        // Does nothing until onSurfaceCreate has obtained a GL object. It leaves the matrix mode
        // at projection, and onClear and the transform methods select modelview again before using
        // it.
        if (mGl10 != null) {
            mGl10.glMatrixMode(GL10.GL_PROJECTION);
            mGl10.glLoadIdentity();
            mGl10.glOrthof(0, Engine.getVirtualWidth(), Engine.getVirtualHeight(), 0, -1, +1);
        }
    }

    @Override
    public void onSurfaceDestroy() {
        // The canDraw check makes a second call a no-op. The context is released from the surface
        // before the surface is destroyed.
        if (canDraw) {
            canDraw = false;
            mEgl.eglMakeCurrent(
                    mEglDisplay,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglSurface = null;
        }
    }

    public static GL getGl() {
        return mGl;
    }

    public static GL10 getGl10() {
        return mGl10;
    }

    public static GL11 getGl11() {
        return mGl11;
    }

    public static GL11Ext getGl11Ext() {
        // Cast with no check; it fails if the driver's GL object does not implement GL11Ext.
        return (GL11Ext) mGl;
    }

    protected static int createTextureHandle() {
        // Returns 0, GL's reserved "no texture" name, when no GL object exists yet.
        if (mGl10 != null) {
            int[] tx = new int[1];
            mGl10.glGenTextures(1, tx, 0);
            return tx[0];
        }
        return 0;
    }

    protected static void deleteTextureHandle(int h) {
        if (mGl10 != null) {
            int[] tx = new int[]{h};
            mGl10.glDeleteTextures(1, tx, 0);
        }
    }

    protected static void bindTexture(int h) {
        // Every texture bind must go through here so the cached handle stays in step with what GL
        // has bound.
        if (texture != h) {
            texture = h;
            if (mGl10 != null) {
                mGl10.glBindTexture(GL10.GL_TEXTURE_2D, h);
            }
        }
    }

    @Override
    protected Text createText() {
        return new TextOpenGL();
    }

    @Override
    public Layer createLayer(int width, int height) {
        LayerOpenGL lr = new LayerOpenGL();
        lr.bitmap = null;
        lr.width = width;
        lr.height = height;
        // Center is half the size rounded down, for example width 65 gives centerX 32.
        lr.centerX = width >> 1;
        lr.centerY = height >> 1;
        lr.insert();
        return lr;
    }

    @Override
    protected Layer createLayerFromBitmap(Bitmap bitmap) {
        LayerOpenGL lr = new LayerOpenGL();
        lr.bitmap = bitmap;
        lr.width = bitmap.getWidth();
        lr.height = bitmap.getHeight();
        lr.centerX = lr.width >> 1;
        lr.centerY = lr.height >> 1;
        lr.insert();
        return lr;
    }

    @Override
    protected Layer createLayerFromK(int index) {
        LayerOpenGL lr = new LayerOpenGL();
        lr.bitmap = Engine.pack.get(index).getBitmap(Engine.getBitmapOptions());
        lr.width = lr.bitmap.getWidth();
        lr.height = lr.bitmap.getHeight();
        lr.centerX = lr.width >> 1;
        lr.centerY = lr.height >> 1;
        // Recording the pack index lets reloadLayerFromK decode the bitmap again later.
        lr.k = index;
        lr.insert();
        return lr;
    }

    @Override
    protected Layer createLayerFromRes(int resID) {
        LayerOpenGL lr = new LayerOpenGL();
        lr.bitmap = BitmapFactory.decodeResource(Engine.application.getResources(), resID, Engine.getBitmapOptions());
        lr.width = lr.bitmap.getWidth();
        lr.height = lr.bitmap.getHeight();
        lr.centerX = lr.width >> 1;
        lr.centerY = lr.height >> 1;
        lr.insert();
        return lr;
    }

    @Override
    protected Layer createLayerFromAssets(String asset) {
        // Any failure while opening or decoding the asset is rethrown as an unchecked
        // RuntimeException.
        try {
            LayerOpenGL lr = new LayerOpenGL();
            InputStream is = Engine.application.getAssets().open(asset);
            lr.bitmap = BitmapFactory.decodeStream(is, null, Engine.getBitmapOptions());
            is.close();
            lr.width = lr.bitmap.getWidth();
            lr.height = lr.bitmap.getHeight();
            lr.centerX = lr.width >> 1;
            lr.centerY = lr.height >> 1;
            lr.insert();
            return lr;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void drawColor(int color) {
        if (canDraw) {
            // Covers the whole virtual screen as a four-vertex triangle strip built by
            // BufferUtils.setBuffer.
            BufferUtils.setBuffer(vert, 0, 0, Engine.virtualWidth, Engine.virtualHeight);
            ColorUtils.decompose(rgba, color);
            mGl10.glColor4f(rgba.r, rgba.g, rgba.b, rgba.a);
            // Texturing and the texture coordinate array are switched off for this untextured
            // quad. They are switched back on, and the color reset to opaque white, so textured
            // drawing that follows is not tinted.
            mGl10.glDisable(GL10.GL_TEXTURE_2D);
            mGl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mGl10.glVertexPointer(2, GL10.GL_FIXED, 0, vert);
            mGl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            mGl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mGl10.glEnable(GL10.GL_TEXTURE_2D);
            mGl10.glColor4f(1, 1, 1, 1);
        }
    }

    @Override
    public void drawRect(int x, int y, int w, int h, int color) {
        if (canDraw) {
            // Same untextured quad path as drawColor, limited to the given rectangle.
            BufferUtils.setBuffer(vert, x, y, w, h);
            ColorUtils.decompose(rgba, color);
            mGl10.glColor4f(rgba.r, rgba.g, rgba.b, rgba.a);
            mGl10.glDisable(GL10.GL_TEXTURE_2D);
            mGl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mGl10.glVertexPointer(2, GL10.GL_FIXED, 0, vert);
            mGl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            mGl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mGl10.glEnable(GL10.GL_TEXTURE_2D);
            mGl10.glColor4f(1, 1, 1, 1);
        }
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2, int color) {
        if (canDraw) {
            vert.position(0);
            // Both end points are scaled by BufferUtils.FIXED to match the GL_FIXED format
            // declared in glVertexPointer; only the first four ints of vert are used.
            vert.put(x1 * BufferUtils.FIXED);
            vert.put(y1 * BufferUtils.FIXED);
            vert.put(x2 * BufferUtils.FIXED);
            vert.put(y2 * BufferUtils.FIXED);
            // Rewinds so GL reads the coordinates from the start of the buffer.
            vert.position(0);
            ColorUtils.decompose(rgba, color);
            mGl10.glColor4f(rgba.r, rgba.g, rgba.b, rgba.a);
            mGl10.glDisable(GL10.GL_TEXTURE_2D);
            mGl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mGl10.glVertexPointer(2, GL10.GL_FIXED, 0, vert);
            mGl10.glDrawArrays(GL10.GL_LINE_LOOP, 0, 2);
            mGl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mGl10.glEnable(GL10.GL_TEXTURE_2D);
            mGl10.glColor4f(1, 1, 1, 1);
        }
    }

    @Override
    public void drawCircle(int x1, int y1, int radius, int color) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public void rotate(float angle) {
        if (canDraw) {
            mGl10.glMatrixMode(GL10.GL_MODELVIEW);
            // radians to degrees
            mGl10.glRotatef(57.29578F * angle, 0, 0, 1);
        }
    }

    @Override
    public void scale(float fx, float fy) {
        if (canDraw) {
            mGl10.glMatrixMode(GL10.GL_MODELVIEW);
            mGl10.glScalef(fx, fy, 1);
        }
    }

    @Override
    public void translate(float tx, float ty) {
        if (canDraw) {
            mGl10.glMatrixMode(GL10.GL_MODELVIEW);
            mGl10.glTranslatef(tx, ty, 0);
        }
    }

    @Override
    public void save() {
        if (canDraw) {
            mGl10.glPushMatrix();
        }
    }

    @Override
    public void restore() {
        if (canDraw) {
            mGl10.glPopMatrix();
        }
    }

    /**
     * Clears the frame first, so the atlas page is shown on its own.
     */
    public static void drawAtlas(int index) {
        mGl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
        atlasMngr.draw(mGl10, index);
    }

    @Override
    public void clipRect(int x, int y, int w, int h) {
        if (canDraw) {
            // Scissor values go to glScissor exactly as given; clipClear resets the box to the
            // virtual size and turns the test off.
            mGl10.glEnable(GL10.GL_SCISSOR_TEST);
            mGl10.glScissor(x, y, w, h);
        }
    }

    @Override
    public void clipClear() {
        if (canDraw) {
            mGl10.glScissor(0, 0, Engine.virtualWidth, Engine.virtualHeight);
            mGl10.glDisable(GL10.GL_SCISSOR_TEST);
        }
    }

    @Override
    protected void reloadLayerFromK(Layer l) {
        if (l != null) {
            int k = l.k;
            // Only layers that record a pack index (k >= 0) can be rebuilt; the bitmap is decoded
            // again, freed is cleared and the layer is inserted again.
            if (k >= 0) {
                LayerOpenGL lr = (LayerOpenGL) l;
                lr.bitmap = Engine.pack.get(k).getBitmap(Engine.getBitmapOptions());
                lr.width = lr.bitmap.getWidth();
                lr.height = lr.bitmap.getHeight();
                lr.centerX = lr.width >> 1;
                lr.centerY = lr.height >> 1;
                lr.freed = false;
                lr.k = k;
                lr.insert();
            }
        }
    }

    @Override
    public void drawTexturedPolygon(Layer l, Polygon p) {
        if (l == null) {
            return;
        }
        // Fewer than three points cannot form a triangle, so nothing is drawn.
        if (p.points == null) {
            return;
        }
        if (p.points.size() < 3) {
            return;
        }
        LayerOpenGL ll = (LayerOpenGL) l;
        // The layer must be loaded and flushed before its atlas is selected and drawn.
        ll.ensureLoading();
        ll.flush();
        // Six ints hold one triangle, two coordinates for each of three vertices. New buffers are
        // allocated on every call.
        IntBuffer xy = BufferUtils.createIntBuffer(6);
        IntBuffer uv = BufferUtils.createIntBuffer(6);
        ll.node.atlas.select();
        // Pointers are set once before the loop; because GL reads the buffers when glDrawArrays
        // runs, rewriting them for each triangle changes what is drawn.
        mGl10.glVertexPointer(2, GL10.GL_FIXED, 0, xy);
        mGl10.glTexCoordPointer(2, GL10.GL_FIXED, 0, uv);
        if (p.triangulated == false) {
            // Triangulation runs once and is reused on later calls for as long as the polygon's
            // triangulated flag stays true.
            p.triangulate();
        }
        for (int i = 0, n = p.triangles.size(); i < n; i++) {
            Polygon.Triangle t = p.triangles.get(i);
            xy.position(0);
            xy.put((int) (t.a.x * BufferUtils.FIXED));
            xy.put((int) (t.a.y * BufferUtils.FIXED));
            xy.put((int) (t.b.x * BufferUtils.FIXED));
            xy.put((int) (t.b.y * BufferUtils.FIXED));
            xy.put((int) (t.c.x * BufferUtils.FIXED));
            xy.put((int) (t.c.y * BufferUtils.FIXED));
            xy.position(0);
            uv.position(0);
            // Texture coordinates are taken from the same vertex positions as the geometry, scaled
            // by 1024 instead of BufferUtils.FIXED.
            uv.put((int) (t.a.x * 1024.0F));
            uv.put((int) (t.a.y * 1024.0F));
            uv.put((int) (t.b.x * 1024.0F));
            uv.put((int) (t.b.y * 1024.0F));
            uv.put((int) (t.c.x * 1024.0F));
            uv.put((int) (t.c.y * 1024.0F));
            uv.position(0);
            // A three-vertex strip draws exactly one triangle.
            mGl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
        }
    }

    @Override
    protected Layer createUniqueLayerFromK(int index) {
        LayerOpenGL lr = new LayerOpenGL();
        lr.bitmap = Engine.pack.get(index).getBitmap(Engine.getBitmapOptions());
        lr.width = lr.bitmap.getWidth();
        lr.height = lr.bitmap.getHeight();
        lr.centerX = lr.width >> 1;
        lr.centerY = lr.height >> 1;
        // Both sides must be powers of two, for example 256×128 passes while 100×64 throws; such
        // layers are marked pow2.
        if (!MathUtils.isPowerOfTwo(lr.width)) {
            throw new RuntimeException("Layer width must be Power of 2");
        }
        if (!MathUtils.isPowerOfTwo(lr.height)) {
            throw new RuntimeException("Layer height must be Power of 2");
        }
        lr.k = index;
        lr.pow2 = true;
        lr.insert();
        return lr;
    }

    @Override
    public void clearLayers() {
        // Checks for null because onTerminate sets the manager to null.
        if (atlasMngr != null) {
            atlasMngr.clear();
        }
    }
}
