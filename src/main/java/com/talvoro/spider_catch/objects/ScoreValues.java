/*
 * Plain mutable holder of integer counters for scores, times, per-kind and per-colour fly counts,
 * max combo, and use and item counts for three items. It has no methods, so callers read and write
 * the fields directly, and every field starts at 0.
 */
package com.talvoro.spider_catch.objects;

public class ScoreValues {
	public int current_score;
	public int record_score;
	
	public int score;
	public int totalscore;
	
	public int timeplayed;
	public int totaltime;
	public int record_time;
	
	public int block;
	public int lazy;
	public int fear;
	public int timekillers;
	
	public int maxcombo;
	
	public int normal;
	public int purple;
	public int red;
	public int yellow;
	public int blue;
	public int green;
	public int black;
	
	public int use_purify;
	public int use_blackhole;
	public int use_more;
	
	public int item_purify;
	public int item_blackhole;
	public int item_more;
}
