package com.jalreto.game.cardsLib;

/**
 * The four suits. The order is that of the card indexes (Card.num): spades 0, hearts 1, clubs 2,
 * diamonds 3.
 */
public enum Famille {
	Pique, Coeur, Trefle, Carreau
}
