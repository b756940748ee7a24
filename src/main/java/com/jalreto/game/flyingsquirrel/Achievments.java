/*
 * Builds a fixed table of achievements by testing App statistics and ShopItems.bought, and records
 * which are done in static arrays shared by all instances. reload rebuilds every Achievment object
 * and recomputes the completed fraction. checkNewAchievments snapshots the old state, reloads and
 * compares the two, passing at most one newly completed achievement per call to the Hud.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Engine;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.utils.Logg;

public class Achievments
{
	public enum Kind
	{
		Scoring,
		inAGame,
		Cumulated,
		ranking,
		Integral,
		boughtCusto,
		boughtGold,
		boughtPowerups
	}
	
	public static float achievmentPercent = 0;
	public static int nbAchievments = 50;
	public static boolean newAch = false;
	/**
	 * Sized for 50, but reload fills and counts only the first 27. reload only ever sets entries
	 * to true.
	 */
	static boolean[] dones = new boolean[nbAchievments];
	static boolean[] oldDones = new boolean[nbAchievments];
	
	public class Achievment
	{
		public String name;
		public boolean done=false;
		public String description;
		public Kind type;
		Achievments global;
		public int number;
		
		public Achievment(Achievments global, int number,int descriptionRes, Kind type)
		{
			this(global, number, Engine.getResString(descriptionRes), type);
		}
		
		public Achievment(Achievments global, int number, String description, Kind type)
		{
			this.description = description;
			this.type = type;
			this.global = global;
			this.number = number;
			this.done = false;
		}
		
		/**
		 * Each need method can only set done to true when its threshold is met. need(a) can only
		 * clear it, so its order against the others matters.
		 */
		public void needLauchGame(int s){if (App.numberOfGames >= s)done= true;}
		public void needMaxCollected(int s){if (App.maxPlayCollected >= s)done=true;}
		public void needMaxCombos(int s){if (App.maxPlayCombo >= s)done=true;}
		public void needBought(int s){if (ShopItems.bought[s])done=true;}
		
		public void needBoughtOr(int n1,int n2,int n3, int n4, int n5, int n6, int n7)
		{if (ShopItems.bought[n1] || ShopItems.bought[n2] || ShopItems.bought[n3]|| ShopItems.bought[n4]|| ShopItems.bought[n5]|| ShopItems.bought[n6]|| ShopItems.bought[n7])done=true;}
		
		public void needBoughtOr(int n1,int n2,int n3, int n4, int n5, int n6)
		{if (ShopItems.bought[n1] || ShopItems.bought[n2] || ShopItems.bought[n3]|| ShopItems.bought[n4]|| ShopItems.bought[n5]|| ShopItems.bought[n6])done=true;}
		
		public void needBoughtAnd(int n1,int n2,int n3, int n4, int n5, int n6)
		{if (ShopItems.bought[n1] && ShopItems.bought[n2] && ShopItems.bought[n3] && ShopItems.bought[n4]&& ShopItems.bought[n5]&& ShopItems.bought[n6])done=true;}
		
		public void needBoughtAnd(int n1,int n2,int n3, int n4, int n5, int n6,int n7)
		{if (ShopItems.bought[n1] && ShopItems.bought[n2] && ShopItems.bought[n3] && ShopItems.bought[n4]&& ShopItems.bought[n5]&& ShopItems.bought[n6]&& ShopItems.bought[n7])done=true;}
		
		public void needCumulatedDistance(int s){if (App.cumulatedDistance>=s)done=true;}
		public void needCumulatedCollected(int s){if (App.cumulatedCollected>=s)done=true;}
		public void needCumulatedGold(int s){if (App.cumulatedGold>=s)done=true;}
		
		public void needRank(int s){if (App.maxRank>=s)done=true;}
		public void needMaxDistance(int s){if (App.maxPlayDistance>=s)done=true;}
		public void needMaxLevel(int s){if (App.maxPlayLevel>=s)done=true;}
		public void needMaxGold(int s){if (App.maxPlayGold>=s)done=true;}
		public void need(Achievment a){if (a.done == false) done = false;}
		
		public void needAll(Kind p)
		{
			// True only if no non-null achievement of kind p is still undone. It returns false at
			// the first undone one.
			for (Achievment a : Achievments.this.achievments)
			{
				if (a != null)
				if (a.done == false && a.type.equals(p))
				{
					done = false;
					return;
				}
			}
			done = true;
		}
		
		public void needAll()
		{
			
			// done is set before the scan because this achievement's own slot is already filled
			// when reload calls it, so it cannot block itself. Slots not yet built are null and
			// skipped.
			done = true;
			Logg.e("achievment", "  achievments check from 0 to "+(achievments.length-2-1));
			for (Achievment a : Achievments.this.achievments)
			{
				if (a != null)
				if (a.done == false)
				{
					done = false;
					return;
				}
			}
			done = true;
		}
	}
	
	public Achievment[] achievments;
	
	public Achievments()
	{
		reload();
	}
	boolean alreadyShowAchievmentDone=false;
	/**
	 * Scans from the highest index down. The first newly done entry is shown, and any other new
	 * ones are cleared in dones so they are found again on a later check.
	 */
	public void checkNewAchievments()
	{
		this.alreadyShowAchievmentDone = false;
		for(int i = 0; i < nbAchievments;i++)
			oldDones[i] = dones[i];
		
		this.reload();
		for(int i = nbAchievments -1;i >= 0;i--)
		{
			if ( dones[i] && oldDones[i] == false)
			{
				newAch = true;
				if (this.alreadyShowAchievmentDone)
				{
					dones[i] = false;
				}
				else
				{
					this.alreadyShowAchievmentDone = true;
					this.achievmentDone(i);
				}
				
			}
		}
	}
	
	/**
	 * Returns true for every p.
	 */
	public boolean noRankAch(int p)
	{
		return true;
	}
	
	public void achievmentDone(int p)
	{				
		// Ranking entries 4 to 22 mark every lower rank done in both arrays. If ranks 5 and 6
		// complete together, 6 is shown and 5 is not reported again.
		if (p >= 4 && p <= 22)
		{//for rank achievment , add all achievments below.
			for(int i = 4; i<= p;i++)
			{
				dones[i] = true;
				oldDones[i] = true;
			}
		}

		Hud.getInstance().achievmentDone(achievments[p].description);
	}
	
	public void reload()
	{
		// Every call builds fresh objects, so done comes only from the current App and ShopItems
		// values, and each description is read from a string resource.
		achievments = new Achievment[nbAchievments];
		int p = 0;

		p=0;achievments[p] = new Achievment(this, p, R.string.achievment_desc_0,Kind.Cumulated);achievments[p].needLauchGame(10);
		p=1;achievments[p] = new Achievment(this, p, R.string.achievment_desc_1,Kind.Cumulated);achievments[p].needLauchGame(30);
		p=2;achievments[p] = new Achievment(this, p, R.string.achievment_desc_2,Kind.Cumulated);achievments[p].needLauchGame(50);
		p=3;achievments[p] = new Achievment(this, p, R.string.achievment_desc_3,Kind.Cumulated);achievments[p].needLauchGame(100);
		
		p=4;achievments[p] = new Achievment(this, p, R.string.res_rank_1,Kind.ranking);achievments[p].needRank(2);
		p=5;achievments[p] = new Achievment(this, p, R.string.res_rank_2,Kind.ranking);achievments[p].needRank(3);
		p=6;achievments[p] = new Achievment(this, p, R.string.res_rank_3,Kind.ranking);achievments[p].needRank(4);
		p=7;achievments[p] = new Achievment(this, p, R.string.res_rank_4,Kind.ranking);achievments[p].needRank(5);
		p=8;achievments[p] = new Achievment(this, p, R.string.res_rank_5,Kind.ranking);achievments[p].needRank(6);
		p=9;achievments[p] = new Achievment(this, p, R.string.res_rank_6,Kind.ranking);achievments[p].needRank(7);
		p=10;achievments[p] = new Achievment(this, p, R.string.res_rank_7,Kind.ranking);achievments[p].needRank(8);
		p=11;achievments[p] = new Achievment(this, p, R.string.res_rank_8,Kind.ranking);achievments[p].needRank(9);		
		p=12;achievments[p] = new Achievment(this, p, R.string.res_rank_9,Kind.ranking);achievments[p].needRank(10);
		p=13;achievments[p] = new Achievment(this, p, R.string.res_rank_10,Kind.ranking);achievments[p].needRank(11);
		p=14;achievments[p] = new Achievment(this, p, R.string.res_rank_11,Kind.ranking);achievments[p].needRank(12);
		p=15;achievments[p] = new Achievment(this, p, R.string.res_rank_12,Kind.ranking);achievments[p].needRank(13);
		p=16;achievments[p] = new Achievment(this, p, R.string.res_rank_13,Kind.ranking);achievments[p].needRank(14);
		p=17;achievments[p] = new Achievment(this, p, R.string.res_rank_14,Kind.ranking);achievments[p].needRank(15);
		p=18;achievments[p] = new Achievment(this, p, R.string.res_rank_15,Kind.ranking);achievments[p].needRank(16);
		p=19;achievments[p] = new Achievment(this, p, R.string.res_rank_16,Kind.ranking);achievments[p].needRank(17);
		p=20;achievments[p] = new Achievment(this, p, R.string.res_rank_17,Kind.ranking);achievments[p].needRank(18);
		p=21;achievments[p] = new Achievment(this, p, R.string.res_rank_18,Kind.ranking);achievments[p].needRank(19);
		p=22;achievments[p] = new Achievment(this, p, R.string.res_rank_19,Kind.ranking);achievments[p].needRank(20);
		
		
		p=23;achievments[p] = new Achievment(this, p, R.string.achievment_desc_29,Kind.boughtGold);
		achievments[p].needBoughtOr(1, 2, 3, 4, 5, 6, 7);
		p=24;achievments[p] = new Achievment(this, p, R.string.achievment_desc_30,Kind.boughtGold);
		achievments[p].needBoughtAnd(11, 12, 13, 14, 18, 19);
		p=25;achievments[p] = new Achievment(this, p, R.string.achievment_desc_31,Kind.boughtGold);
		achievments[p].needBoughtAnd(1, 2, 3, 4, 5, 6, 7);
		
		p=26;achievments[p] = new Achievment(this, p, R.string.achievment_desc_27,Kind.Integral);achievments[p].needAll();
		
		
		int r = 0;
		// Counts done entries among the first 27, which makes the fraction r/27. For example, 9
		// done gives one third.
		for(int q = 0;q<27;q++)
		{
			if (achievments[q].done)
			{
				dones[achievments[q].number] = true;
				r++;
			}
		}
		
		
		// Only a change from a nonzero previous fraction flags newAch. A change starting from 0,
		// as on the first load, does not.
		if ( r/27f != achievmentPercent && achievmentPercent!=0)newAch = true;
		achievmentPercent = r/27f;
		
	}
	
	
}
