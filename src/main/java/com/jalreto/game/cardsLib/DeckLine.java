/*
 * Lays its cards out as a line whose offsets depend on whether each card is face up, face down or
 * selected, and turns touch input into card moves. onActionProc registers the deck for touches
 * only while it holds cards. A touch down selects the tail of the line from the touched card, and
 * moves either refine that selection or drag the tail. A touch up first offers a double tap and
 * then a single tap to the AutoMover. Failing both, it tries to drop the dragged tail onto another
 * deck that accepts it. The fields selectedFrom, clicked and selectionStep carry that state
 * between the three touch callbacks.
 */
package com.jalreto.game.cardsLib;

import android.graphics.Rect;

import com.elrinix.Engine;
import com.elrinix.interfaces.ITouchable;

/**
 * The DeckLine class extends the Deck class This group of cards displayed
 * horizontally or vertically. <br>
 * <ul>
 * <li>An operation will be apply to ALL clided cards (animation group)</li>
 * <li>The user can select a card and move it to another deck</li>
 * <li>Not Serializable</li>
 * <li><b>What you need to know about the TOUCH interface:</b>
 * <ul>
 * <li><b>Simple tap:</b> an object container called State is being used by the
 * AutoMover and Game</li>
 * <li><b>Double tap:</b> an object container called State is being used by the
 * AutoMover and Game, DeckLine unselect()</li>
 * </ul>
 * </li>
 * </ul>
 */
public class DeckLine<R extends DeckRules> extends Deck<R> implements
        ITouchable {
    /**
     * Index of the first selected card; 1000 means nothing is selected, since align compares i >=
     * selectedFrom and 1000 is above any index of a deck holding fewer cards.
     */
    protected int selectedFrom = 1000;
    /**
     * Counts of how many face-up-first, ordinary and face-down gaps the last align used; each
     * align call resets them.
     */
    protected int ndy = 0, ndy0 = 0, nbackDy = 0;
    float lastX, lastY, touchX, touchY, maxH;
    /**
     * timeTouchDown1 is the latest touch-down time and timeTouchDown2 the one before it, which the
     * double-tap test in onProcessTouchUp compares against.
     */
    long timeTouchDown1, timeTouchDown2;
    /**
     * Tap limits are measured in Clock.t units, and distances as the sum of the horizontal and
     * vertical movement in pixels.
     */
    long dblTapTime = 500;
    long tapTime = 200;
    int dblTapDist = 50;
    int tapDist = 25;
    boolean clicked;
    boolean selectionStep;
    Rect r2 = new Rect();
    protected float dx, dy, dx0;
    float dy0;
    private int maxMove;
    public float backDx, backDy;

    /**
     * dx0, dy0: offset after the first card (dy0 also after the first visible
     * card)<br>
     * dx, dy: offset between the other cards
     */
    public DeckLine(R rules_, int size, float dx0, float dy0, float dx,
            float dy) {
        super("DeckLine", size, rules_);
        this.dx = dx;
        this.dy = dy;
        this.dx0 = dx0;
        this.dy0 = dy0;
        // -1 means no limit on how many cards one drag may move.
        this.maxMove = -1;
        this.backDx = dx;
        this.backDy = dy;
    }

    public DeckLine<R> setMaxMove(int maxMove_) {
        this.maxMove = maxMove_;
        return this;
    }

    /**
     * Set maximum height, so align will be compressed<br>
     * If you set to zero it will never be compressed
     * 
     * @param h
     */
    public void setMaxHeight(float h) {
        maxH = h;
    }

    @Override
    public void align() {
        align(true);
    }

    /**
     * Calls align(noAnim, backDy, dy0, dy), compressed to maxH if needed
     * 
     * @param noAnim
     */
    public void align(boolean noAnim) {
        align(noAnim, backDy, dy0, dy);
        // Compression only applies when a height limit is set and the last card reaches past y +
        // maxH. Example: y=0, maxH=300, card height 100, last card bottom at 400:
        // f=(300-100)/(400-100)=2/3, so the vertical gaps totalling 300 shrink to 200 and the last
        // card ends at 300. Horizontal gaps are not scaled.
        if (isEmpty() || maxH == 0) {
            return;
        }
        Card c = lastCard();
        if (c.y() + c.h() < maxH + y) {
            return;
        }
        float currentHeight = c.y() + c.h() - y;
        float f = (maxH - c.h()) / (currentHeight - c.h());
        align(noAnim, backDy * f, dy0 * f, dy * f);
    }

    /**
     * The parameters shadow the fields for the vertical gaps only; horizontal gaps still come from
     * the fields dx0, dx and backDx. The first face-up card is followed by dy0, later face-up
     * cards by dy, and face-down cards by backDy.
     */
    public void align(boolean noAnim, float backDy, float dy0, float dy) {
        nbackDy = 0;
        ndy0 = 0;
        ndy = 0;
        if (last == 0) {
            return;
        }
        float x = this.x, y = this.y;
        // animNoDx folds any drag offset into the position, so the following xy animates from
        // where the card is visibly drawn back to its slot.
        if (noAnim) {
            cards(0).animNoDx();
        }
        cards(0).xy(x, y);
        cards(0).dx = selectedFrom == 0 ? selectedDX() : 0;
        cards(0).dy = 0;
        x += cards(0).isBack() ? backDx : dx0;
        boolean fst = false;
        if (cards(0).isFront()) {
            y += dy0;
            ndy0++;
            fst = true;
        } else if (cards(0).isBack()) {
            y += backDy;
            nbackDy++;
        } else {
            y += dy;
            ndy++;
        }
        for (int i = 1; i < last; i++) {
            if (noAnim) {
                cards(i).animNoDx();
            }
            cards(i).xy(x, y);
            cards(i).dx = 0;
            cards(i).dy = 0;
            x += cards(i).isBack() ? backDx : dx;
            // Cards from the selection onward get the wider dy0 gap and the selectedDX shift,
            // which sets them apart from the rest of the line.
            if (i >= selectedFrom) {
                y += dy0;
                cards(i).dx = selectedDX();
            } else if (!fst && cards(i).isFront()) {
                y += dy0;
                ndy0++;
                fst = true;
            } else if (cards(i).isBack()) {
                y += backDy;
                nbackDy++;
            } else {
                y += dy;
                ndy++;
            }
        }
    }

    @Override
    public void onActionProc() {
        if (last != 0) {
            Engine.addTouchListener(this);
        }
    }

    public void selectFrom(int i) {
        if (i == selectedFrom) {
            return;
        }
        // The selected cards take fresh z values above every card handed out so far, so they draw
        // on top while dragged; the early return avoids raising them again.
        selectedFrom = i;
        align(false);
        while (i < last) {
            cards(i++).z(++Card.maxz);
        }
    }

    /**
     * unselectFrom with selectedFrom =1000
     */
    public void unSelect() {
        selectedFrom = 1000;
        align(true);
    }

    public void selectFrom(int x, int y) {
        // Scanning from the last card down picks the card drawn on top where cards overlap. lastX
        // and lastY become the anchor that drag offsets are measured from.
        for (int i = last - 1; i >= 0; i--) {
            if (cards(i).hit(x, y) && okSelect(i)) {
                lastX = cards(i).x + cards(i).w() / 2;
                lastY = y;
                selectFrom(i);
                selectionStep = true;
                break;
            }
        }
    }

    /**
     * Whether the card at index i may be selected
     */
    public boolean okSelect(int i) {
        return true;
    }

    @Override
    public boolean onProcessTouchDown(int x, int y) {
        if (isEmpty()) {
            return false;
        }
        if (hit(x, y)) {
            clicked = true;
            selectFrom(x, y);
            // The previous touch-down time shifts into timeTouchDown2 before the new time is
            // stored.
            timeTouchDown2 = timeTouchDown1;
            timeTouchDown1 = Clock.t;
            touchX = x;
            touchY = y;
        }
        return false;
    }

    @Override
    public boolean onProcessTouchMove(int x, int y) {
        if (isEmpty()) {
            return false;
        }
        if (!clicked) {
            return false;
        }
        if (hit(x, y) && selectionStep) {
            // Example: moving 20 pixels sideways and 24 down gives 24/1.5=16 < 20, so the
            // selection is frozen and a drag begins; more vertical motion inside the deck
            // reselects instead.
            if (Math.abs(x - touchX) > Math.abs(y - touchY) / 1.5f) {
                selectionStep = false;
            } else {
                selectFrom(x, y);
            }
        } else {
            selectionStep = false;
            // Every selected card follows the finger by the same offset from the anchor, plus the
            // selectedDX shift.
            for (int i = selectedFrom; i < last; i++) {
                cards(i).dx = x - lastX + selectedDX();
                cards(i).dy = y - lastY;
            }
        }
        return false;
    }

    /**
     * Horizontal offset of the selected cards; meant to be overridden
     * 
     * @return
     */
    protected int selectedDX() {
        // Shifts the selected cards left by half the width of the first card.
        return -cards(0).w() / 2;
    }

    @Override
    public boolean onProcessTouchUp(int x, int y) {
        // A double tap is tried before a single tap and is measured from the touch-down before the
        // latest one.
        if (Clock.t - timeTouchDown2 < dblTapTime
                && Math.abs(touchX - x) + Math.abs(touchY - y) < dblTapDist
                && automover != null
                && automover.automoveDouble(this, x, y)) {
            State.step(Game.chrono.time());
            unSelect();
        } else if (Clock.t - timeTouchDown1 < tapTime
                && Math.abs(touchX - x) + Math.abs(touchY - y) < tapDist
                && automover != null
                && automover.automoveSimple(this, x, y)) {
            State.step(Game.chrono.time());
            unSelect();
        } else {
            if (!isEmpty() && !selectionStep && clicked
                    && selectedFrom != 1000) {
                Card clast = lastCard();
                if (clast != null) {
                    try {
                        // r2 spans from the selected card to the last card; any other deck whose
                        // bounds intersect it is a drop target.
                        r2.left = (int) cards(selectedFrom).x();
                        r2.top = (int) cards(selectedFrom).y();
                        r2.right = (int) clast.x() + clast.w();
                        r2.bottom = (int) clast.y() + clast.h();
                        l1: for (Deck<?> d : allDecks) {
                            if (d != this && d.hit(r2)) {
                                // Indices are tried outward from the selection. For selectedFrom=3
                                // the order is 3, 3, 2, 4, 1, 5, and so on; the first index the
                                // target accepts decides how many cards move.
                                for (int corrige = 0; corrige < size(); corrige++) {
                                    for (int sens = -1; sens <= 1; sens += 2) {
                                        int selFrom = selectedFrom + corrige
                                                * sens;
                                        if (selFrom >= 0
                                                && selFrom < last
                                                && (maxMove == -1 || Math
                                                        .abs(selFrom - last) <= maxMove)
                                                && d.acceptCards(this, selFrom)) {
                                            // d.add calls this deck's lostCard for each card. last
                                            // is then cut back to selFrom, dropping the moved
                                            // cards from this line.
                                            for (int i = selFrom; i < last; i++) {
                                                d.add(cards(i));
                                            }
                                            last = selFrom;
                                            State.step(Game.chrono.time());
                                            break l1;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Whether or not a drop happened, the click ends and the line realigns with no
            // selection.
            clicked = false;
            unSelect();
        }
        return false;
    }

    @Override
    protected void lostCard(Card c) {
        // Losing any card to another deck cancels the pending click.
        clicked = false;
    }
}
