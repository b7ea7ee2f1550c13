/*
 * Keeps the player's ScoreValues as one flat JSON object in the local file save.json. The
 * constructor reads the file once, if it exists, copying each key into the public scorevalues
 * object, and saveData writes the same keys back, replacing the file. Other code reads and changes
 * scorevalues directly between those calls, so nothing persists until saveData runs. getRecords
 * formats a few of the totals as display text.
 */
package com.talvoro.spider_catch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.talvoro.spider_catch.objects.ScoreValues;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Saver {

	private FileHandle mFile;
	
	public ScoreValues scorevalues;
	
	public Saver() {
		scorevalues = new ScoreValues();
		// Local storage is the app's private writable area, unlike internal assets, which are read
		// only.
		mFile = Gdx.files.local("save.json");
		// Without a save file every counter keeps the default from a new ScoreValues.
		if (mFile.exists()) {
			// Every key below must be present: a missing key makes get return null and getAsInt
			// throw, and text that is not a JSON object makes the parse or the cast throw.
			JsonObject je = new JsonParser().parse(mFile.readString()).getAsJsonObject();
			scorevalues.score = je.get("score").getAsInt();
			scorevalues.record_score = je.get("record_score").getAsInt();
			scorevalues.record_time = je.get("record_time").getAsInt();
			scorevalues.item_more = je.get("item_more").getAsInt();
			scorevalues.item_blackhole = je.get("item_blackhole").getAsInt();
			scorevalues.item_purify = je.get("item_purify").getAsInt();
			scorevalues.black = je.get("black").getAsInt();
			scorevalues.red = je.get("red").getAsInt();
			scorevalues.normal = je.get("normal").getAsInt();
			scorevalues.blue = je.get("blue").getAsInt();
			scorevalues.yellow = je.get("yellow").getAsInt();
			scorevalues.block = je.get("block").getAsInt();
			scorevalues.lazy = je.get("lazy").getAsInt();
			scorevalues.maxcombo = je.get("maxcombo").getAsInt();
			scorevalues.purple = je.get("purple").getAsInt();
			scorevalues.timeplayed = je.get("timeplayed").getAsInt();
			scorevalues.green = je.get("green").getAsInt();
			scorevalues.totaltime = je.get("totaltime").getAsInt();
			scorevalues.totalscore = je.get("totalscore").getAsInt();
			scorevalues.fear = je.get("fear").getAsInt();
			scorevalues.use_blackhole = je.get("use_blackhole").getAsInt();
			scorevalues.use_more = je.get("use_more").getAsInt();
			scorevalues.use_purify = je.get("use_purify").getAsInt();
		}
	}
	
	/**
	 * Keys must match those read in the constructor; a new ScoreValues field needs adding in both
	 * places, though order does not matter since keys are looked up by name.
	 */
	public void saveData() {
		JsonObject json = new JsonObject();
		json.addProperty("score", scorevalues.score);
		json.addProperty("record_score", scorevalues.record_score);
		json.addProperty("record_time", scorevalues.record_time);
		json.addProperty("item_more", scorevalues.item_more);
		json.addProperty("item_blackhole", scorevalues.item_blackhole);
		json.addProperty("item_purify", scorevalues.item_purify);
		json.addProperty("black", scorevalues.black);
		json.addProperty("red", scorevalues.red);
		json.addProperty("normal", scorevalues.normal);
		json.addProperty("blue", scorevalues.blue);
		json.addProperty("yellow", scorevalues.yellow);
		json.addProperty("block", scorevalues.block);
		json.addProperty("lazy", scorevalues.lazy);
		json.addProperty("green", scorevalues.green);
		json.addProperty("maxcombo", scorevalues.maxcombo);
		json.addProperty("purple", scorevalues.purple);
		json.addProperty("timeplayed", scorevalues.timeplayed);
		json.addProperty("totaltime", scorevalues.totaltime);
		json.addProperty("totalscore", scorevalues.totalscore);
		json.addProperty("fear", scorevalues.fear);
		json.addProperty("use_blackhole", scorevalues.use_blackhole);
		json.addProperty("use_more", scorevalues.use_more);
		json.addProperty("use_purify", scorevalues.use_purify);
		// false overwrites the file instead of appending, so it always holds exactly one JSON
		// object.
		mFile.writeString(json.toString(), false);
	}
	
	/**
	 * Builds six lines, the last without a trailing newline; with record_score 120 the second line
	 * reads "Best score : 120!".
	 */
	public String getRecords() {
		String records = "Records\n";
		records = records + "Best score : " + scorevalues.record_score + "!\n";
		records = records + "Best time : " + scorevalues.record_time + "!\n";
		records = records + "Best combo : " + scorevalues.maxcombo + "!\n";
		records = records + "Total score : " + scorevalues.totalscore + "!\n";
		records = records + "Total time : " + scorevalues.totaltime + "!";
		return records;
	}
	
	public int getScore() {
		return scorevalues.score;
	}
	
}
