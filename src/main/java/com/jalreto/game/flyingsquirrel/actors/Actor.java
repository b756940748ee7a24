package com.jalreto.game.flyingsquirrel.actors;

/**
 * Generic animated actor (enemies and player)
 */
public class Actor extends AnimatedCharacter
{
	/**
	 * Artificial Intelligence constants
	 */
	public enum AI_TYPE
	{
		/**
		 * Each movement kind is handled by the subclass that sets it.
		 */
		INANIMATE, LEFT_TO_RIGHT, UP_TO_DOWN, PLAYER, GENERATOR
	}

	public enum ACTOR_TYPE
	{
		RAVEN, HEDGEHOG, PLAYER, HEDGEHOG_STATIC
	}

	protected AI_TYPE AI;
	protected ACTOR_TYPE actorType;

	public boolean hit;

	// lenght in pixel that the AI will cover
	protected float length;

	// in ms time to cover the length
	protected float pathDuration;

	public float getPathDuration()
	{
		return pathDuration;
	}

	/**
	 * Both setters take an int and store it as a float.
	 */
	public void setPathDuration(int pathDuration)
	{
		this.pathDuration = pathDuration;
	}

	public float getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public boolean isHit()
	{
		return hit;
	}

	public void hit()
	{
		this.hit = true;
	}

	/**
	 * Does nothing by default. Moving actors override it to restart their path offset.
	 */
	public void resetCurse()
	{
	}

	public ACTOR_TYPE getActorType()
	{
		return actorType;
	}

	public Actor(int X, int Y, boolean addon)
	{
		super(X, Y, addon);

	}

}
