package com.jalreto.game.cardsLib;

import android.graphics.Rect;

import com.elrinix.Layer;
import com.elrinix.node.Node;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * The Deck class<br>
 * A group of cards.<br>
 * <ul>
 * <li>An operation will be apply to ALL clided cards (animation group)</li>
 * <li>Not Serializable</li>
 * <li>To display the content:
 * 
 * <pre>
 * public void onRenderProc() {
 *     super.onRenderProc();// call deck bottom
 *     for (int z = 0; z <= maxz; z++) {// draw all cards from deck layer 0 to deck layer max
 *         onRenderCard(z);
 *     }
 * }
 * </pre>
 * 
 * and continue to:
 * 
 * <pre>
 * public void onRenderCard(int z) {
 *     for (Card c: D)
 *         if (c.z == z)
 *             c.onRender();
 * }
 * </pre>
 * 
 * </li>
 * </ul>
 */
public class Deck<R extends DeckRules> extends Node implements
        Iterable<Card> {
    /**
     * Every Deck adds itself on construction; DeckLine searches this list for drop targets.
     */
    public static LinkedList<Deck<?>> allDecks = new LinkedList<Deck<?>>();

    public static void cleanDecks() {
        // clear leaves the cards in their slots with their myDeck; the decks are moved off screen
        // and dropped from the list.
        for (Deck<?> d : allDecks) {
            d.clear();
            d.x = -1000;
            d.y = -1000;
        }
        allDecks.clear();
    }

    /**
     * direct access to "cards" The deck of cards If you use synchronize(cards){
     * }
     */
    public Card[] cards() {
        return cards;
    }

    /**
     * direct access to "cards" The deck of cards If you use synchronize(cards){
     * }
     */
    protected Card[] cards;

    public R rules;

    public float x = 0, y = 0;
    public int last;
    public int capacity;
    Layer bottom = CardsLayers.getCardBottom();
    Rect r = new Rect();
    AutoMover automover;
    String name;

    public Deck(String name, int size, R rules_) {
        cards = new Card[size];
        allDecks.add(this);
        this.rules = rules_;
        this.name = name;
    }

    /**
     * Set the AutoMover used on taps
     * 
     * @param a
     */
    public void setAutoMover(AutoMover a) {
        automover = a;
    }

    /**
     * Get the card at index i; throws if i is out of range
     * 
     * @param i
     */
    public Card cards(int i) {
        // Bounded by last rather than the array length, because slots past last may hold stale
        // cards.
        if (i < 0 || i >= last) {
            throw new RuntimeException("size is " + last
                    + " or you want to get " + i);
        }
        return cards[i];
    }

    /**
     * Some elements can be null in the deck
     * 
     * @param no
     * @param c
     */
    public void setCards(int no, Card c) {
        if (no < 0 || no >= last) {
            if (c.myDeck != null) {
                c.myDeck.lostCard(c);
            }
            c.myDeck = this;
            throw new RuntimeException("size is " + last
                    + " or you want to get " + no);
        }
        // Within range a null card is allowed. A card placed after another takes its predecessor's
        // z, and within one z onRenderCard draws lower indexes first.
        cards[no] = c;
        if (c != null && no != 0 && cards != null) {
            if (cards[no - 1] != null) {
                c.z(cards[no - 1].z);
            }
        }
    }

    /** the name of the deck */
    @Override
    public String toString() {
        return "[-" + name + "-]";
    }

    /**
     * add card to the Deck
     * 
     * @param c
     */
    public void add(Card c) {
        // There is no capacity check, so adding to a full array throws
        // ArrayIndexOutOfBoundsException.
        cards[last++] = c;
        // The previous deck is only told through lostCard. Its array and last are untouched, so
        // the caller has to shrink it.
        if (c.myDeck != null) {
            c.myDeck.lostCard(c);
        }
        c.myDeck = this;
        CardsSnds.move();
        // Puts the card above every card given a z so far.
        c.z(++Card.maxz);

        align();
    }

    /**
     * Called after add()<br>
     * Once a card is added, you should try to align the DeckLine.
     * align(boolean)
     */
    public void align() {

    }

    /**
     * Call bottom.drawXY
     */
    @Override
    public void onRenderProc() {
        if (bottom != null) {
            bottom.drawXY((int) x, (int) y);
        }
    }

    /**
     * caled by onRenderCard(0), onRenderCard(1) etc.<br>
     * Draw all cards that have this level
     * 
     * @param z
     */
    public void onRenderCard(int z) {
        for (int i = 0; i < last; i++) {
            // Every slot below last must be non-null, here and in onAction.
            if (cards[i].z == z) {
                cards[i].onRender();
            }
        }
    }

    /**
     * call onActionProc<br>
     * Apply all cards (cards respond animator interface)
     */
    @Override
    public void onAction() {
        onActionProc();
        for (int i = 0; i < last; i++) {
            cards[i].onAction();
        }
    }

    /**
     * return the last card in the deck
     * 
     * @return
     */
    public Card lastCard() {
        return last == 0 ? null : cards[last - 1];
    }

    /**
     * return the first card in the deck
     * 
     * @return
     */
    public Card firstCard() {
        return last == 0 ? null : cards[0];
    }

    /**
     * Check if x_, y_ is inside the space occupied by the deck.
     * 
     * @return
     */
    public boolean hit(int x_, int y_) {
        bounds(r);
        return r.contains(x_, y_);
    }

    /**
     * the deck is empty?
     * 
     * @return
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Retrieve the last card and remove it from deck
     * 
     * @return the last card removed from the stack
     */
    public Card pop() {
        if (isEmpty()) {
            return null;
        }
        last--;
        // myDeck is cleared before the lostCard hook runs, and the freed slot is nulled.
        Card c = cards[last];
        c.myDeck = null;
        lostCard(c);
        cards[last] = null;
        return c;
    }

    protected void lostCard(Card c) {

    }

    /**
     * check rules.canPush
     * 
     * @param add
     *            addCards
     * @param i
     *            from where
     * @return
     */
    public boolean acceptCards(Deck<?> add, int i) {
        return rules.canPush(add, this, add.cards, i);
    }

    /**
     * Store in r the space occupied by the deck
     * 
     * @param r
     */
    public void bounds(Rect r) {
        // The rectangle runs from the first to the last card's drawn position, drag offset
        // included, plus one card size. That size is the bottom layer's if set, else the first
        // card's. Example: cards at y 100 and 160 with height 90 give top 100 and bottom 250.
        float xs, ys, xe, ye, w, h;
        if (isEmpty()) {
            xs = xe = x;
            ys = ye = y;
        } else {
            xs = firstCard().x();
            ys = firstCard().y();
            xe = lastCard().x();
            ye = lastCard().y();
        }
        w = bottom == null ? (firstCard() == null ? 0 : firstCard().w())
                : bottom.getWidth();
        h = bottom == null ? (firstCard() == null ? 0 : firstCard().h())
                : bottom.getHeight();
        r.left = (int) Math.min(xs, xe);
        r.top = (int) Math.min(ys, ye);
        r.right = (int) Math.max(xs, xe) + (int) w;
        r.bottom = (int) Math.max(ys, ye) + (int) h;
    }

    /**
     * Check if one card is inside rectangle If true, maybe card is already
     * selecting (finger on screen)
     * 
     * @param r2
     * @return
     */
    public boolean hit(Rect r2) {
        bounds(r);
        // Rect.intersect also shrinks r to the overlap; bounds refills r on every call.
        return r.intersect(r2);
    }

    /**
     * Return the number of cards
     * 
     * @return
     */
    public int size() {
        return last;
    }

    /**
     * reset number of card.<br>
     * The content is never erased
     */
    public void clear() {
        last = 0;
    }

    /**
     * Switch content (and size) with another deck
     * 
     * @param deck
     */
    public void switchWith(Deck<?> deck) {
        // Only the arrays and sizes are exchanged; capacity and each card's myDeck stay as they
        // were.
        Card[] c = cards;
        cards = deck.cards;
        deck.cards = c;
        int l = last;
        last = deck.last;
        deck.last = l;
    }

    /**
     * Get an iterator
     * 
     * @return
     */
    public Iterator<Card> iterator() {
        // Iterates the array and size as they were at this call; remove does nothing.
        return new Iterator<Card>() {
            int last;
            Card cards[];
            int i;

            public Iterator<Card> set(int last_, Card cards_[]) {
                last = last_;
                cards = cards_;
                i = 0;
                return this;
            }

            public boolean hasNext() {
                return i != last;
            }

            public Card next() {
                Card out = cards[i];
                i++;
                return out;
            }

            public void remove() {
            }
        }.set(last, cards);
    }

    public void setBottom(Layer cardBottom) {
        bottom = cardBottom;
    }

    /**
     * Shuffle deck
     */
    public void shuffle() {
        shuffle(new Random());
    }

    /**
     * Shuffle deck
     * 
     * @param r
     */
    public void shuffle(Random r) {
        for (int i = 0; i < last; i++) {
            // j is drawn from [i, last), so each slot gets a random card not yet placed. setCards
            // also gives each placed card the z of the card before it.
            int j = i + r.nextInt(last - i);
            Card c = cards(i);
            setCards(i, cards(j));
            setCards(j, c);
        }
    }

    /**
     * reverse the deck
     */
    public void reverse() {
        for (int i = 0; i < last / 2; i++) {
            Card c = cards[i];
            cards[i] = cards[last - i - 1];
            cards[last - i - 1] = c;
        }
    }

    /**
     * Retrieve the smallest z layer from a list of deck. <br>
     * The current z is minz and maxz<br>
     * Return -1 if no one successor found.
     * 
     * @param D
     * @param minz
     * @param maxz
     * @return
     */
    public static int minz(LinkedList<Deck<?>> D, int minz, int maxz) {
        // Finds the smallest card z strictly between minz and maxz over all decks. Example: z
        // values 2, 5 and 9 with minz 2 and maxz 100 give 5.
        boolean ok = false;
        for (Deck<?> d : D) {
            for (int i = 0; i < d.last; i++) {
                if (d.cards[i].z > minz && d.cards[i].z < maxz) {
                    maxz = d.cards[i].z;
                    ok = true;
                }
            }
        }
        return ok ? maxz : -1;
    }
}
