/*
 * Holds the plugin's settings as public fields, each tagged with a ConfigOptions name and given a
 * default value. The text values use & colour codes, which Main turns into § codes before showing
 * them to players.
 */
package fr.Welmetor.Main;

import java.io.File;
import java.util.Arrays;

public class Config extends ConfigManager {
	@ConfigOptions(name = "Spawn Clock On Join")
    public boolean itemonjoin = true;

	/**
	 * Inventory slot index where Main places the clock with setItem.
	 */
	@ConfigOptions(name = "Spawn Slot")
	public int Slot = 5;
	
	@ConfigOptions(name = "Clock Name Vanish On")
    public String ClockOn = "&6Vanish des joueurs &8- &aON";
	
	@ConfigOptions(name = "Clock Name Vanish Off")
    public String ClockOff = "&6Vanish des joueurs &8- &cOFF";
	
	@ConfigOptions(name = "Vanish ON Message")
    public String MessageOn = "&aLes joueurs sont désormais cachés ! ";
	
	@ConfigOptions(name = "Vanish OFF Message")
    public String MessageOff = "&aLes joueurs vous sont désormais montrés !";
	
	/**
	 * Cooldown length in seconds; Main multiplies it by 20 to get server ticks, so 5 gives 100
	 * ticks.
	 */
	@ConfigOptions(name = "Anti Spam Interval")
    public int SpamInterval = 5;
	
	@ConfigOptions(name = "Anti Spam Message")
    public String SpamMessage = "&cMerci de ne pas spammer la montre!";

    public Config(File file) {
        super(file, Arrays.asList("VanishPlayers Configuration File"));
    }
    
    @ConfigOptions(name = "Not Enough Arguments Message")
    public String argMessage = "&cIl n'y a pas assez d'argument. Utilisation : /vp <arg>.";
    
    @ConfigOptions(name = "Reload Message")
    public String reloadMessage = "&aVanishPlayer a été rechargé avec succès !";
    
    @ConfigOptions(name = "No Permission Message")
    public String permissionMessage = "&cVous n'avez pas la permission.";

}
