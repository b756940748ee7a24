package com.jalreto.game.cardsLib;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.Renderer;
import com.elrinix.node.Node;
import com.jalreto.game.lib.textSharing.FactoryText;
import com.jalreto.game.lib.textSharing.TextContent;

/**
 * Card extends Node. <br>
 * For example: Card 8 of Hearts. <br>
 * Once the card instance is created, you can't create another instance of
 * exactly the same card.<br>
 * See Card.get()
 */
public class Card extends Node {

    /**
     * Highest z layer given to a card so far
     */
    static int maxz;

    /**
     * Rotation duration Timer in milliseconds
     */
    public static long timeTourneS = 350;
    /**
     * Movement duration Timer in milliseconds
     */
    public static long timeMoveS = 350;
    /**
     * The number of standard card decks to use (default is 1)
     */
    public static int nDecks = 1;

    /**
     * Array of Card used internally
     */
    public static Card[] cards = new Card[52];

    /**
     * Cards of the Coeur and Carreau suits take their rank text from red, the others from black.
     */
    static FactoryText red = new FactoryText(new RedCardStyle());
    static FactoryText black = new FactoryText(new BlackCardStyle());

    private CardAnim anim;
    /**
     * animShowFront is the Clock.t at which the turn to the front started, and timeTourne is its
     * duration.
     */
    long animShowFront, timeTourne;
    TextContent text;
    Layer empty;
    Layer back;
    Layer gray;
    /**
     * x, y is the base position. dx, dy is a drag offset drawn on top, and dx_anim, dy_anim is the
     * slide offset still left, shrinking to 0 over timeMove from tanimMove.
     */
    protected float x, y;
    public boolean isGray;
    public float dx, dy;
    public int z;
    private float dx_anim, dy_anim;
    public long tanimMove, timeMove;
    public int value;
    public Famille famille;
    private int w, h;
    private int deck;
    public float alpha;
    // card represents the back
    boolean backB;
    public Deck<?> myDeck;

    /**
     * Get the local X position of the card (can be animated)
     * 
     * @return
     */
    public float x() {
        // Includes the drag offset dx but not the offset of a running slide.
        return x + dx;
    }

    /**
     * Get the local Y position of the card (can be animated)
     * 
     * @return
     */
    public float y() {
        return y + dy;
    }

    /**
     * Get card width
     * 
     * @return
     */
    public int w() {
        return w;
    }

    /**
     * Get card height
     * 
     * @return
     */
    public int h() {
        return h;
    }

    /**
     * Folds the offset (dx, dy) into the position and animates the card back
     * to its base position
     */
    public void animNoDx() {
        float dx = this.dx;
        float dy = this.dy;

        if (dx != 0 || dy != 0) {
            x += dx;
            y += dy;
            this.dx = 0;
            this.dy = 0;
            // xy sees the old position as x + dx, so the card slides back from where it was
            // dragged. Example: with x 100 and dx 20, x becomes 120, xy(100) sets dx_anim to 20,
            // and the card glides from 120 to 100.
            xy(x - dx, y - dy);
        }
    }

    /**
     * Define a new position for the card. <br>
     * This operation will apply an animation.
     * 
     * @param x_
     * @param y_
     */
    public void xy(float x_, float y_) {
        if (x != x_ || y != y_) {
            // Fraction of the running move elapsed. While timeMove is still 0 this is infinite or
            // NaN, and cdx_anim gives 0 in both cases.
            float f_move = (Clock.t - tanimMove) / (float) timeMove;
            // Keeps the drawn position continuous: the new offset is old base minus new base plus
            // what was left of the running slide. Example: base 100 with 30 left, then xy(50),
            // gives dx_anim 80, so the card is still drawn at 130.
            dx_anim = x - x_ + cdx_anim(f_move);
            dy_anim = y - y_ + cdy_anim(f_move);
            x = x_;
            y = y_;
            // An offset of a pixel or less does not restart the timer. If the previous move has
            // expired, that offset is never drawn.
            if (Math.abs(dx_anim) > 1 || Math.abs(dy_anim) > 1) {
                timeMove = timeMoveS;
                tanimMove = Clock.t;
                normTimeAnim();
            }
        }
    }

    /**
     * Immediately apply animation of Card (offset, etc.)
     */
    public void noAnim() {
        // Snaps the base to the currently drawn slide position; the drag offset dx, dy is dropped
        // rather than folded in.
        float f_move = (Clock.t - tanimMove) / (float) timeMove;
        x += cdx_anim(f_move);
        y += cdy_anim(f_move);
        dx_anim = 0;
        dy_anim = 0;
        dx = 0;
        dy = 0;
        tanimMove = 0;
        animShowFront = 0;
    }

    /**
     * this card take a new CardAnim
     * 
     * @param anim_
     */
    public void addAnim(CardAnim anim_) {
        this.anim = anim_;
    }

    /**
     * Set the number (integer) of Decks of 52 cards to use for the <b>Card
     * class</b>
     * 
     * @param nDecks_
     */
    public static void setNDecks(int nDecks_) {
        if (nDecks_ != nDecks) {
            nDecks = nDecks_;
            // Reallocating drops every existing Card, so get() builds new instances afterwards.
            // Valid indexes are 0 to nDecks * 52 - 1.
            cards = new Card[nDecks_ * 52];
        }
    }

    /**
     * Invalidates the red and black text factories so that their text is
     * generated again.
     */
    public static void invalideText() {
        red.invalide();
        black.invalide();
    }

    /**
     * You can not create instances of Card<br>
     * You can use Card.get() to have a card
     * 
     * @param value
     * @param famille
     * @param deck
     * @throws NoSuchFieldException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    private Card(int value, Famille famille, int deck)
            throws NoSuchFieldException, IllegalArgumentException,
            IllegalAccessException {
        this.value = value;
        this.famille = famille;
        this.deck = deck;
        this.alpha = 1f;

        // num() must already be below cards.length here.
        cards[num()] = this;

        String v;
        switch (value) {
        case 1:
            v = "A";
            break;
        case 11:
            v = "J";
            break;
        case 12:
            v = "Q";
            break;
        case 13:
            v = "K";
            break;
        default:
            v = "" + value;
            break;
        }

        // Must run before w and h are read, because the card size is taken from the back layer.
        resetBottom();

        w = back.getWidth();
        h = back.getHeight();
        gray = CardsLayers.getCardBlack();

        switch (this.famille) {
        case Pique:
            text = black.make(v);
            empty = CardsLayers.getPic();
            break;
        case Coeur:
            text = red.make(v);
            empty = CardsLayers.getCoeur();
            break;
        case Trefle:
            text = black.make(v);
            empty = CardsLayers.getTrefle();
            break;
        case Carreau:
            text = red.make(v);
            empty = CardsLayers.getCarreau();
            break;
        default:
            break;
        }
    }

    /**
     * Static method to retrieve a card<br>
     * DON'T FORGET :<br>
     * Look at the Famille enum.
     * 
     * @param value
     * @param famille
     * @return
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Card get(int value, Famille famille)
            throws IllegalArgumentException, NoSuchFieldException,
            IllegalAccessException {
        return get(value, famille, 0);
    }

    /**
     * Static method to retrieve a card<br>
     * DON'T FORGET :<br>
     * Look at the Famille enum.
     * 
     * @param value
     * @param famille
     * @param deck_
     * @return
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Card get(int value, Famille famille, int deck_)
            throws IllegalArgumentException, NoSuchFieldException,
            IllegalAccessException {
        // Value 1..13 and deck 0..nDecks-1 keep the index unique. Value 14 with ordinal 0 lands on
        // value 1 of ordinal 1, and indexes past the array throw ArrayIndexOutOfBoundsException.
        int num = num(value, famille, deck_);
        // Only the first call creates the card; later calls with the same arguments return that
        // instance.
        if (Card.cards[num] == null) {
            Card.cards[num] = new Card(value, famille, deck_);
        }

        return Card.cards[num];
    }

    @Override
    public String toString() {
        return "" + value + "-" + famille;
    }

    /**
     * Check if x_ & y_ are inside bounds of this card.
     * 
     * @param x_
     * @param y_
     * @return
     */
    public boolean hit(int x_, int y_) {
        // A card showing its back or grayed cannot be hit. The test uses the base position,
        // ignoring dx and any slide, and the edges count as inside.
        return !backB && !isGray && x_ >= x && y_ >= y && x_ <= x + w
                && y_ <= y + h;
    }

    int cdx_anim(float f_move) {
        // Move finished, so no offset is left.
        if (f_move > 1) {
            return 0;
        }
        // The offset shrinks from dx_anim at f_move 0 to 0 at f_move 1, following lerpCard.
        return (int) (dx_anim * (1 - lerpCard(f_move)));
    }

    int cdy_anim(float f_move) {

        if (f_move > 1) {
            return 0;
        }
        return (int) (dy_anim * (1 - lerpCard(f_move)));
    }

    @Override
    public void onRenderProc() {
        // Turn progress, clamped to 1. The old face is shown until 0.5 and the new one after it.
        float f = (Clock.t - animShowFront) / (float) timeTourne;
        if (f > 1) {
            f = 1;
        }
        Layer l;
        if (f < 0.5) {
            if (backB) {
                l = empty;
            } else {
                l = back;
            }
        } else {
            if (backB) {
                l = back;
            } else {
                l = empty;
            }
        }
        // Horizontal scale 4 * (0.5 - f)^2 is 1 at the start, 0 mid-turn and 1 at the end.
        // Example: f 0.25 gives 0.25.
        f = 0.5f - f;
        f *= 4 * f;

        Renderer r = Engine.getRenderer();
        r.save();

        float f_move = (Clock.t - tanimMove) / (float) timeMove;
        // Clearing the spent offsets here is what makes inMove() report false once the move is
        // over.
        if (f_move > 1) {
            dx_anim = 0;
            dy_anim = 0;
        }
        // The w * (1 - f) shift keeps the right edge at x + w while the card narrows. The h * (1 -
        // f) / 3 shift lowers the card by up to a third of its height mid-turn.
        r.translate(x + dx + cdx_anim(f_move) + w * (1 - f),
                y + dy + cdy_anim(f_move) + h * (1 - f) / 3);

        r.scale(f, 1);
        l.draw();

        // Rank text is drawn on the face only.
        if (l == empty) {
            text.draw();
        }

        if (isGray) {
            gray.draw();
        }
        r.restore();
    }

    @Override
    public void onAction() {
        // visit returning true ends the animation.
        if (anim != null && anim.visit(this)) {
            anim = null;
        }
    }

    /**
     * Display the back of the card<br>
     * A CardsSnds.flip() is called.
     */
    public void showBack() {
        if (!backB) {
            animShowFront = 0;
        }
        CardsSnds.flip();
        backB = true;
    }

    /**
     * Display the front of the card<br>
     * A CardsSnds.flip() is called.
     */
    public void showFront() {
        // The turn only animates when coming from the back. timeTourne is reset regardless, then
        // matched to a running move.
        if (backB) {
            animShowFront = Clock.t;
        }
        timeTourne = timeTourneS;
        normTimeAnim();
        CardsSnds.flip();
        backB = false;
    }

    /**
     * Returns true if it is currently showing the back of the card
     * 
     * @return
     */
    public boolean isBack() {
        return backB;
    }

    /**
     * Returns true if it is currently showing the front of the card
     * 
     * @return
     */
    public boolean isFront() {
        return !backB;
    }

    /**
     * Makes sure that the rotation + movement occupies the same time. <br>
     * Both end after the longer of the two remaining times.
     */
    public void normTimeAnim() {
        // An offset under a pixel on both axes counts as no move, and the move start is cleared.
        if (Math.abs(dx_anim) < 1 && Math.abs(dy_anim) < 1) {
            tanimMove = 0;
        } else {
            boolean front = animShowFront + timeTourne > Clock.t;
            boolean move = tanimMove + timeMove > Clock.t;
            if (move && front) {
                float fFront = (Clock.t - animShowFront) / (float) timeTourne;
                float fMove = (Clock.t - tanimMove) / (float) timeMove;
                long resteFront = (animShowFront + timeTourne - Clock.t);
                long resteMove = tanimMove + timeMove - Clock.t;
                long reste = Math.max(resteFront, resteMove);
                // Each duration is stretched so its fraction done stays the same and both end
                // after reste. Example: turn 100 ms into 350 and move 300 ms into 350 give reste
                // 250. timeTourne stays 350, while timeMove becomes about 1750 with tanimMove 1500
                // ms back, still 6/7 done.
                timeTourne = (long) (reste / (1 - fFront));
                timeMove = (long) (reste / (1 - fMove));
                animShowFront = Clock.t + reste - timeTourne;
                tanimMove = Clock.t + reste - timeMove;
            }
        }
    }

    /**
     * Returns true if a card animation is in progress
     */
    public boolean inAnim() {
        // Counts the turn and move timers as well as a CardAnim; inMove() looks only at offsets.
        return anim != null || Clock.t < animShowFront + timeTourne
                || Clock.t < tanimMove + timeMove;
    }

    /**
     * Returns true if the card is under a move effect
     */
    public boolean inMove() {
        return dx != 0 || dy != 0 || Math.abs(dx_anim) > 1
                || Math.abs(dy_anim) > 1;
    }

    /**
     * Returns the index (integer) of the possible ordered card based on it's
     * Famille (enumeration), Value (integer) and deck number (integer)<br>
     * Look at the Famille enum.
     * 
     * @param value
     * @param famille
     * @param deck_
     * @return
     */
    public static int num(int value, Famille famille, int deck_) {
        // Each deck spans 52 slots and each suit 13. Example: value 8, Famille ordinal 1, deck 1
        // gives 13 + 7 + 52 = 72.
        return famille.ordinal() * 13 + (value - 1) + deck_ * 52;
    }

    /**
     * Return the index (integer) of the card
     */
    public int num() {
        return num(value, famille, deck);
    }

    /**
     * stop & remove the card animation.
     */
    public void stopAnim() {
        anim = null;
        alpha = 1f;
    }

    /**
     * Get the current card animation
     */
    public CardAnim anim() {
        return anim;
    }

    /**
     * Reset the card back layer from the current skin
     * 
     */
    public void resetBottom() {
        back = CardsLayers.getCardBack();
    }

    public static float lerp0(float f) {
        // Parabola that is 0 at f 0 and 1 and peaks at 0.25 for f 0.5.
        return (1 - f) * f;
    }

    public static float lerpCard(float f) {
        // Equals 0.6f + 0.4f^2: 0 at 0, 0.4 at 0.5 and 1 at 1, rising throughout, so a slide
        // starts slower and ends faster.
        return ((-lerp0(f) / lerp0(.5f)) * .1f + f);
    }

    /**
     * Define the layer order (small number is bottom). You will need to re-run
     * onRenderCard.
     * 
     * @param z_
     */
    public void z(int z_) {
        this.z = z_;
        // maxz only grows here, so z(++Card.maxz) always puts a card above every other.
        maxz = Math.max(maxz, z_);
    }

}
