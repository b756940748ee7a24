/*
 * A shop tile button that draws one item's background, scaled picture, price, selection highlight
 * and owned-or-locked icon, and slides between layout positions. The constructor resolves every
 * layer and builds the text objects. onActionProc advances the highlight pulse each frame and,
 * after moveToPosition, interpolates X, Y and zoom toward the target. onRender draws from those
 * values, so the two stay in step. A touch-up hands the tile to the shop layout's select unless a
 * shop visit is running. unload frees the item's own texts and picture, and unloadBase frees the
 * remaining layers.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.styles.TextStyleStroked;
import com.elrinix.ui.Button;
import com.elrinix.utils.MathUtils;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.ShopItems;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.scenes.SceneShop;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite2;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class ShopMenuItem extends Button implements UIButton.OnDispatchTouchDownListener {

    /**
     * When true, the lock icon is drawn and the owned icon is hidden, even for a bought item.
     */
    public boolean locked = false;

    /**
     * Set only when the item has a nonzero dollar price, which is also the only case where
     * nameUnderDollarsText and dollarsText are created.
     */
    boolean showUnderDollars = false;
    Text nameUnderDollarsText;
    Text dollarsText;
    float dollars;
    protected int _id;
    int priceGold;
    long timeStart;
    float delay;
    int id;
    int itemListNumber;
    /**
     * Indique si l'animation est accomplie ou pas. (Et donc si les positions
     * bougent ou non...)
     */
    boolean moved = true;
    LayoutShop.Position from, to, actualPosition;

    Layer money, lock, have;
    protected Layer layerButtonOff;
    protected Layer layerButtonOn;
    public boolean bought;
    int X;

    ShopItems.Kind type;
    String name, price, description;
    float baseHeight, baseWidth;
    Layer backGround;
    Layer layer;

    int Y;
    TextStyleStroked stroke;
    float zoom;
    /**
     * Bounds and per-frame increment of the selection highlight's pulsing scale.
     */
    float minZoom = 0.70f, maxZoom = 1f, step = 0.01f;

    /**
     * Either +1 or -1; it flips each time actualZoom reaches a bound.
     */
    float direction = 1;

    float actualZoom = minZoom;

    public UIButton btnSelect;

    boolean selected = false;

    Layer selectedLayer;
    Text nameText, priceText, descriptionText;

    /**
     * The background and layer arguments are LayerManager ids. The starting X, Y and zoom are
     * copied from actualPosition, so that object must be non-null and already filled in.
     */
    public ShopMenuItem(String name, boolean bought, int priceGold, int id, String price, int backGround, int layer,
            LayoutShop.Position actualPosition, String description, int itemListNumber, float dollars,
            ShopItems.Kind type) {
        super();

        this.type = type;
        this.dollars = dollars;
        this.name = name;
        this.price = price;
        this.id = id;
        this.priceGold = priceGold;
        this.itemListNumber = itemListNumber;
        this.actualPosition = actualPosition;
        this.bought = bought;

        this.X = actualPosition.X1;
        this.Y = actualPosition.Y1;
        this.zoom = actualPosition.zoom;
        this.description = description;
        stroke = new TextStyleStroked();
        stroke.setStrokeWidth(Engine.scalei(0));
        stroke.setStrokeColor(Color.rgb(255, 255, 255));
        stroke.setSize(Engine.scalei(17));

        // Smaller text for languages with longer or denser labels
        if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja")
                || Engine.getLanguage().equals("zh") || Engine.getLanguage().equals("hi")
                || Engine.getLanguage().equals("sv") || Engine.getLanguage().equals("el")
                || Engine.getLanguage().equals("in") || Engine.getLanguage().equals("th")) {
            stroke.setSize(Engine.scalei(13));
        } else if (Engine.getLanguage().equals("da") || Engine.getLanguage().equals("hu")
                || Engine.getLanguage().equals("ru") || Engine.getLanguage().equals("nl")
                || Engine.getLanguage().equals("fi") || Engine.getLanguage().equals("cs")) {
            stroke.setSize(Engine.scalei(13));
        } else {
            stroke.setSize(Engine.scalei(17));
        }
        stroke.setColor(Color.rgb(255, 255, 255));
        stroke.setTypeface(Engine.getParameters().getDefaultTypeface());

        setAlignVertical(0);
        setAlignHorizontal(0);
        setTextSize(Engine.scalei(28));
        setTextColor(Color.rgb(255, 180, 0));

        // Only background and layer come from the arguments; the other four layers are fetched by
        // fixed ids.
        this.backGround = LayerManager.get(backGround);
        this.layer = LayerManager.get(layer);
        lock = LayerManager.get(323);
        money = LayerManager.get(74);
        have = LayerManager.get(295);

        selectedLayer = LayerManager.get(191);

        nameText = Text.create();
        nameText.setText(name);
        nameText.setStyle(new StyleGoodJobWhite2());
        nameText.setClipWidth(Engine.scalei(420));
        nameText.setClipHeight(Engine.scalei(300));

        nameText.setMaxLines(10);
        nameText.setWordWrap(true);

        priceText = Text.create();
        priceText.setText(price);
        priceText.setStyle(stroke);

        // A dollar price of 4.99 gives the label "4.99$". Gold-priced items, with dollars equal to
        // 0, skip this block and keep both dollar texts null.
        if (dollars != 0) {
            dollarsText = Text.create();
            dollarsText.setText("" + dollars + "$");
            dollarsText.setStyle(App.style);
            showUnderDollars = true;

            // Keep only the first word of the description (the number of pieces)
            int pos = description.indexOf(" ");

            // A description such as "12 pieces" becomes "12". A description with no space is used
            // whole.
            String onlyPiecesNumber = description;
            if (pos != -1) {
                onlyPiecesNumber = description.substring(0, pos);
            }
            nameUnderDollarsText = Text.create();
            nameUnderDollarsText.setText(onlyPiecesNumber);
            nameUnderDollarsText.setStyle(new StyleGoodJobWhite2());
            nameUnderDollarsText.setClipWidth(Engine.scalei(420));
            nameUnderDollarsText.setClipHeight(Engine.scalei(300));

            nameUnderDollarsText.setMaxLines(10);
            nameUnderDollarsText.setWordWrap(true);
        }

        setX(X);
        setY(Y);
        setText("");
        // The hit area is the background size times the starting zoom, so a 200 by 100 background
        // at zoom 0.8 gives a 160 by 80 button. The unscaled size is kept separately.
        setWidth(this.backGround.getWidth() * this.zoom);
        setHeight(this.backGround.getHeight() * this.zoom);
        baseHeight = this.backGround.getHeight();
        baseWidth = this.backGround.getWidth();

        setTextStyle(stroke);
        // The select button sits directly below the tile, at the tile's scaled bottom edge.
        btnSelect = new UIButton(Engine.getResString(R.string.select), X,
                (int) (Y + this.backGround.getHeight() * this.zoom), App.ID_BTN_SHOP_SELECT, 175, 175);

    }

    /**
     * Builds the wrapped description with the same stroked style as the price. drawText shows it
     * only while it exists.
     */
    public void createDescriptionText() {
        descriptionText = Text.create();
        descriptionText.setText(description);
        descriptionText.setStyle(stroke);
        descriptionText.setClipWidth(Engine.scalei(200));
        descriptionText.setClipHeight(Engine.scalei(300));
        descriptionText.setInterline(Engine.scalef(3));
        descriptionText.setMaxLines(10);
        descriptionText.setWordWrap(true);
    }

    /**
     * Nulling the field stops drawText from drawing it and makes a second call do nothing.
     */
    public void freeDescriptionText() {
        if (descriptionText != null) {
            descriptionText.free();
            descriptionText = null;
        }
    }

    @Override
    public void onTouchUp(int tx, int ty) {

        // Selection is ignored while the layout's startShopVisit flag is set.
        if (!((SceneShop) App.sceneShop).layout.startShopVisit) {
            ((SceneShop) App.sceneShop).layout.select(this);
        }

    }

    @Override
    public void onDispatchTouchDown(int pid) {

    }

    @Override
    public void onRender() {
        // Every element is positioned from the tile centre, which is X plus half the scaled width,
        // and the same for Y. This keeps the elements together while zoom is being interpolated.
        backGround.drawXYAZ((int) (X + width * zoom / 2), (int) (Y + height * zoom / 2), 0, zoom);
        layer.drawXYAZ((int) (X + width * zoom / 2), (int) (Y + height * zoom / 2), 0, moved ? (getLayerZoom())
                : getLayerZoom());

        // The gold price and coin icon appear only when a gold price is set. They sit above the
        // centre, offset 68 scaled units and multiplied by zoom.
        if (priceGold != 0) {
            priceText.drawXYAZ((int) (X + width * zoom / 2 + Engine.scalei(10) * zoom),
                    (int) (Y + height * zoom / 2 - Engine.scalei(68) * zoom), 0, zoom * 1.8f);
            money.drawXYAZ((int) (X + width * zoom / 2 - Engine.scalei(50) * zoom),
                    (int) (Y + height * zoom / 2 - Engine.scalei(68) * zoom), 0, zoom * 0.6f);
        }

        if (dollars != 0) {
            dollarsText.drawXYAZ((int) (X + width * zoom / 2 + 0 * zoom),
                    (int) (Y + height * zoom / 2 - Engine.scalef(10) * zoom), 0, zoom * 1.75f);

        }
        // The highlight uses actualZoom from the pulse in onActionProc as its per-axis scale.
        if (selected) {
            selectedLayer.drawXYAZC((int) (X + width * zoom / 2), (int) (Y + height * zoom / 2), 0, zoom * 1.05f,
                    actualZoom, actualZoom, 1, 1);
        }

        if (showUnderDollars) {
            nameUnderDollarsText.drawXYAZ((int) (X + width * zoom / 2), (int) (Y + height * zoom / 2 + Engine.scalei(45)
                    * zoom), 0, zoom * 1.5f);

        }
        // A bought item that is not locked shows the owned icon. Otherwise the lock icon appears
        // when the player's gold is below the price or the item is locked. A bought, locked item
        // therefore shows the lock.
        if (bought == true && locked != true) {
            have.drawXYAZ((int) (X + width * zoom / 2 + Engine.scalei(70) * zoom),
                    (int) (Y + height * zoom / 2 + Engine.scalei(55) * zoom), 0, zoom * 1.5f);
        } else if (App.actualGold < priceGold || locked) {
            lock.drawXYAZ((int) (X + width * zoom / 2 + Engine.scalei(70) * zoom),
                    (int) (Y + height * zoom / 2 + Engine.scalei(55) * zoom), 0, zoom * 1.5f);
        }

        // The base button renders last, so its own text draws over the tile graphics.
        super.onRender();
    }

    /**
     * Fits the item picture inside the background minus a 20 unit margin, using the picture's
     * longer side. A 360 by 180 picture on a 200 wide background at zoom 1, with unit scale, gives
     * (200 - 20) / 360 = 0.5.
     */
    private float getLayerZoom() {

        boolean isWider = (layer.getWidth() > layer.getHeight());

        return isWider ? (backGround.getWidth() - Engine.scalei(20)) * zoom / layer.getWidth() : (backGround
                .getHeight() - Engine.scalei(20)) * zoom / layer.getHeight();
    }

    public void drawText() {
        if (nameText != null) {
            nameText.drawXY(Engine.scalei(5), Engine.scalei(0));

        }
        if (descriptionText != null) {
            // The description starts at whichever is further right: just past the name, or 130
            // scaled units. A 60 wide name gives 130, and a 200 wide name gives 205. This line
            // reads nameText's width without a null check.
            descriptionText.drawXY((int) (Engine.scalei(5) + nameText.getWidth() > Engine.scalei(130) ? Engine
                    .scalei(5) + nameText.getWidth() : Engine.scalei(130)),
                    descriptionText.getHeight() > 20 ? Engine.scalei(3) : Engine.scalei(13));
        }
    }

    /**
     * delay is the duration in milliseconds. Clearing moved hands the position over to
     * onActionProc until the time runs out.
     */
    public void moveToPosition(LayoutShop.Position from, LayoutShop.Position to, int delay) {
        this.delay = delay;
        timeStart = System.currentTimeMillis();
        moved = false;
        this.to = to;
        this.from = from;
    }

    @Override
    public void onActionProc() {

        super.onActionProc();

        // Pulsing zoom of the selection highlight
        actualZoom += direction * step * Timer.getTPF() / 1000 / 0.033f;

        if (actualZoom > maxZoom) {
            direction *= -1;
            actualZoom = maxZoom;
        }
        if (actualZoom < minZoom) {
            direction *= -1;
            actualZoom = minZoom;
        }

        if (!moved) {
            // With a 500 ms delay and 250 ms elapsed, percent is 0.5. Once it exceeds 1, the tile
            // snaps exactly to the target and actualPosition is updated.
            float percent = (float) (System.currentTimeMillis() - timeStart) / delay;
            if (percent > 1) {
                moved = true;
                actualPosition = to;
                X = actualPosition.X1;
                Y = actualPosition.Y1;
                zoom = actualPosition.zoom;
                return;
            }

            X = (int) MathUtils.lerpDecelerate(from.X1, to.X1, percent);
            Y = (int) MathUtils.lerpDecelerate(from.Y1, to.Y1, percent);
            zoom = MathUtils.lerpDecelerate(from.zoom, to.zoom, percent);
        }

    }

    /**
     * Frees the texts that exist and the item picture. The background and the fixed-id layers are
     * left for unloadBase.
     */
    public void unload() {

        if (descriptionText != null) {
            descriptionText.free();
        }
        if (nameText != null) {
            nameText.free();
        }
        if (priceText != null) {
            priceText.free();
        }
        layer.free();
        if (dollarsText != null) {
            dollarsText.free();
        }
        if (nameUnderDollarsText != null) {
            nameUnderDollarsText.free();
        }
    }

    /**
     * Frees the layers that unload leaves alone. It assumes all of them were obtained by the
     * constructor.
     */
    public void unloadBase() {
        lock.free();
        money.free();
        have.free();
        selectedLayer.free();
        backGround.free();
    }

    public void selected(boolean b) {
        selected = b;
    }

}
