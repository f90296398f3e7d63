/*
 * Drives the game's Workshop screen by taps at design coordinates, starting each test from the
 * shipped saved files and escaping back to the main menu afterwards. Assertions read ShopState's
 * private fields through Game on the game thread, sample screen pixels against the placeholder
 * colours, rebuild the text a font drew from its glyph vertices, and compare the saved config
 * lines and their backup copies. The helpers turn tab names, cell numbers and slot numbers into
 * tap positions, so the expected values (money 160000, owned items, prices) depend on the shipped
 * files.
 */
package com.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.robot.gamestate.ShopState;

/** The Workshop, played by taps from the menu's Workshop card, on the shipped saved files. */
public class ShopTest {
	/**
	 * The config files each test resets; copying them from the classpath makes every test start
	 * from the same saved game.
	 */
	private static final String[] FILES = {"robot.txt", "equipment.txt", "shoplisthead.txt", "shoplistbody.txt",
			"shoplistarm.txt", "shoplistfoot.txt", "shoplistweapon.txt", "shoplistweapon2.txt", "shoplistupgrade.txt",
			"shopability.txt", "shopability2.txt"};
	// Colours of the placeholder images: upgrade slot lock and background, upgrade icons, empty cell
	private static final int LOCK = 0x78d84b, SLOT = 0x4bd8cb, UPGRADE0 = 0x93d84b, UPGRADE7 = 0xd84b76,
			UPGRADE8 = 0x4bd87e, EMPTY = 0xd84b90;

	/**
	 * The game is put on the main menu before the files are replaced; the tests that call save()
	 * before Game.openShop rely on the shop reading the files when it opens.
	 */
	@Before
	public void shippedSavedGame() throws Exception {
		Game.start();
		Game.mainMenu();
		for(String name : FILES) {
			Gdx.files.classpath("config/" + name).copyTo(Gdx.files.local("config/" + name));
			// Backups are removed so a test can tell that a backup appears only when a purchase
			// writes one.
			Gdx.files.local("backup/" + name).delete();
		}
	}

	@After
	public void backToTheMenu() throws Exception {
		// While the message box is active, each Escape goes to it, so it is closed first; only
		// then do further Escapes leave ShopState.
		Object msgBox = Game.field(Game.gsm(), "msgBox");
		while((Boolean) Game.field(msgBox, "active")) Game.key(Input.Keys.ESCAPE);
		while(Game.state() instanceof ShopState) Game.key(Input.Keys.ESCAPE);
		Game.mainMenu();
	}

	@Test
	public void theWorkshopOpensOnTheEquippedHeadWithTheMoneyInDots() throws Exception {
		Game.openShop();
		assertEquals("head", shop("shopstate"));
		assertSelected(1, 1);
		assertBars(2, 1, 2);
		assertEquals("equipped", label());
		// Thousands are separated by dots: 160000 is drawn as "160.000".
		assertEquals("160.000", shown("mfontwhite"));
	}

	@Test
	public void moneyPastEightDigitsShowsCapped() throws Exception {
		// 123456789 has nine digits, more than the display takes, so it shows the capped
		// "+99.999.999".
		save("robot.txt", 12, "123456789");
		Game.openShop();
		assertEquals("+99.999.999", shown("mfontwhite"));
	}

	@Test
	public void eachTabOpensOnItsEquippedItem() throws Exception {
		Game.openShop();
		for(String name : new String[] {"body", "arm", "foot", "weapon", "ab", "head"}) {
			tab(name);
			assertEquals(name, shop("shopstate"));
			assertSelected(1, 1);
			assertEquals(name, "equipped", label());
		}
		// The upgrades tab shows the eight slots with the equipped upgrades
		tab("ext");
		assertEquals("ext", shop("shopstate"));
		// -1 means the upgrades tab shows its eight slots rather than a slot's list.
		assertEquals(-1, (int) shop("upgradeStat"));
		assertColour(UPGRADE8, slotCentre(3));
	}

	@Test
	public void theSlotSelectorsShowEachSlotsOwnList() throws Exception {
		Game.openShop();
		tab("weapon");
		// Slot 2's cell 4 has a price while slot 1's shows purchased: each weapon slot has its own
		// owned list.
		weaponSlot(2);
		assertSelected(1, 2);
		assertEquals("equipped", label());
		cell(4);
		assertEquals("90.000", label());
		weaponSlot(1);
		assertSelected(1, 1);
		assertEquals("equipped", label());
		cell(4);
		assertEquals("purchased", label());
		tab("ab");
		abilitySlot(2);
		assertSelected(1, 1);
		assertEquals("120.000", label());
		abilitySlot(1);
		assertEquals("equipped", label());
	}

	@Test
	public void pageDownAndUpTurnTheLists() throws Exception {
		Game.openShop();
		down();
		assertSelected(2, 1);
		assertEquals("purchased", label());
		up();
		assertSelected(1, 1);
		assertEquals("equipped", label());
		// The weapons' second page is empty
		tab("weapon");
		down();
		assertSelected(2, 1);
		assertEquals("-", label());
		// The head slot's upgrade list has two pages
		tab("ext");
		// Change on slot 3 opens that slot's list, which is two pages long.
		changeSlot(3);
		down();
		assertSelected(2, 1);
		assertEquals("100.000", label());
		up();
		assertSelected(1, 1);
		assertEquals("30.000", label());
	}

	@Test
	public void aPageRequestThatCannotMoveIsDropped() throws Exception {
		Game.openShop();
		tab("arm");
		down();
		// Head, which a dropped request would otherwise have left turned, must open on its first
		// page.
		headTabOnItsFirstPage();
		tab("weapon");
		down();
		down();
		headTabOnItsFirstPage();
		tab("ab");
		down();
		headTabOnItsFirstPage();
		// The upgrade slots have no pages
		tab("ext");
		down();
		headTabOnItsFirstPage();
		tab("ext");
		changeSlot(3);
		down();
		// The second down on a two-page list stays on page 2.
		down();
		assertSelected(2, 1);
		headTabOnItsFirstPage();
	}

	@Test
	public void aTapOnACellShowsItsBarsAndLabel() throws Exception {
		Game.openShop();
		cell(2);
		assertSelected(1, 2);
		assertBars(5, 2, 2);
		assertEquals("50.000", label());
		cell(3);
		// 400.000 is more than the 160.000 held, so the price is drawn in orange.
		assertBars(9, 0, 6);
		assertEquals("orange 400.000", label());
	}

	@Test
	public void aDemoLockedCellShowsItsNotice() throws Exception {
		Game.openShop();
		cell(5);
		assertMessage("Demo", "This item is not part\nof the Demo. Sorry :(");
		ok();
		assertSelected(1, 1);
		// Buy on the weapons' locked second page
		tab("weapon");
		down();
		buy();
		assertMessage("Shop", "This item is not\navailable in the\nDemo, sorry :(");
		ok();
	}

	@Test
	public void buyAsksThenEquipsPaysAndSaves() throws Exception {
		Game.openShop();
		cell(2);
		buy();
		assertMessage("Shop", "Do you want to equip\nthis object?");
		// No closes the box without buying, so the label keeps the price.
		no();
		assertEquals("50.000", label());
		buy();
		yes();
		assertEquals("equipped", label());
		// 160000 - 50000 = 110000.
		assertEquals("110.000", shown("mfontwhite"));
		assertEquals("1", Game.saved("robot.txt")[0]);
		assertEquals("110000", Game.saved("robot.txt")[12]);
		assertEquals("1", Game.saved("shoplisthead.txt")[1]);
		assertEquals(8, Game.saved("equipment.txt").length);
		// The backup holds the values from before the purchase: the old money and head 1 not yet
		// owned.
		assertEquals("160000", backup("robot.txt")[12]);
		assertEquals("0", backup("shoplisthead.txt")[1]);
	}

	@Test
	public void anOwnedItemIsEquippedForFree() throws Exception {
		Game.openShop();
		// Page 2, cell 1 is head 9 (nine cells per page: (2 - 1) * 9 + 1 - 1), which is owned, so
		// equipping it costs nothing.
		down();
		buy();
		yes();
		assertEquals("equipped", label());
		assertEquals("160.000", shown("mfontwhite"));
		assertEquals("9", Game.saved("robot.txt")[0]);
		assertEquals("160000", Game.saved("robot.txt")[12]);
		// Nothing was paid, so no backup of the owned list is written.
		assertFalse(Gdx.files.local("backup/shoplisthead.txt").exists());
		// Also with no more money than the prices: the owned head 0, weapon 3, ability 2 and upgrade 3
		back();
		Game.menu("menu");
		// With money 0, only owned items can be equipped in the steps below.
		save("robot.txt", 12, "0");
		save("shopability.txt", 2, "1");
		Game.openShop();
		up();
		buy();
		yes();
		tab("weapon");
		cell(4);
		buy();
		yes();
		tab("ab");
		cell(3);
		buy();
		yes();
		tab("ext");
		changeSlot(2);
		buy();
		yes();
		assertArrayEquals(new String[] {"0", "2", "-1", "0", "0", "0", "0", "0", "0", "3", "1", "0", "0"},
				Game.saved("robot.txt"));
		assertEquals("3", Game.saved("equipment.txt")[1]);
	}

	@Test
	public void withNoMoreMoneyThanThePriceNothingIsBought() throws Exception {
		// Money equal to the price is not enough; the label stays orange and no file or backup
		// changes.
		save("robot.txt", 12, "50000");
		Game.openShop();
		cell(2);
		assertEquals("orange 50.000", label());
		buy();
		yes();
		assertEquals("orange 50.000", label());
		assertEquals("50.000", shown("mfontwhite"));
		assertFalse(Gdx.files.local("backup/robot.txt").exists());
		assertEquals("0", Game.saved("robot.txt")[0]);
	}

	@Test
	public void aWeaponIsBoughtIntoTheChosenSlot() throws Exception {
		Game.openShop();
		tab("weapon");
		weaponSlot(2);
		cell(3);
		assertEquals("40.000", label());
		buy();
		yes();
		assertEquals("equipped", label());
		assertEquals("120.000", shown("mfontwhite"));
		assertEquals("0", Game.saved("robot.txt")[9]);
		assertEquals("2", Game.saved("robot.txt")[10]);
		assertEquals("120000", Game.saved("robot.txt")[12]);
		assertEquals("1", Game.saved("shoplistweapon2.txt")[2]);
		assertEquals("0", Game.saved("shoplistweapon.txt")[2]);
	}

	@Test
	public void anAbilityIsBoughtIntoTheChosenSlot() throws Exception {
		Game.openShop();
		tab("ab");
		// 160000 - 150000 = 10000, read from fontwhite rather than mfontwhite.
		abilitySlot(2);
		cell(3);
		assertEquals("150.000", label());
		buy();
		yes();
		assertEquals("equipped", label());
		assertEquals("10.000", shown("fontwhite"));
		assertEquals("0", Game.saved("robot.txt")[1]);
		assertEquals("2", Game.saved("robot.txt")[2]);
		assertEquals("10000", Game.saved("robot.txt")[12]);
		assertEquals("1", Game.saved("shopability2.txt")[2]);
		assertEquals("0", backup("shopability2.txt")[2]);
	}

	@Test
	public void theUpgradeSlotsAreLockedByThePartsCapacity() throws Exception {
		// Body 1 holds two upgrades, arm 0 and the others one
		save("robot.txt", 3, "1");
		Game.openShop();
		tab("ext");
		// Expected colours for slots 3 to 8 in order: slots 4 and 8 show the lock.
		int[] colours = {SLOT, LOCK, SLOT, SLOT, SLOT, LOCK};
		for(int slot = 3; slot <= 8; slot++) assertColour(colours[slot - 3], slotCorner(slot));
		changeSlot(4);
		// Change on a locked slot opens nothing, so upgradeStat stays -1.
		assertEquals(-1, (int) shop("upgradeStat"));
		changeSlot(6);
		assertEquals(3, (int) shop("upgradeStat"));
	}

	@Test
	public void changeOpensTheSlotsListOnItsFirstUpgradeAndBuyEquipsIntoTheSlot() throws Exception {
		Game.openShop();
		tab("ext");
		changeSlot(3);
		assertSelected(1, 1);
		assertEquals("30.000", label());
		buy();
		yes();
		assertEquals("equipped", label());
		assertEquals("130.000", shown("mfontwhite"));
		assertEquals("7", Game.saved("equipment.txt")[2]);
		assertEquals("1", Game.saved("shoplistupgrade.txt")[7]);
		assertEquals("130000", Game.saved("robot.txt")[12]);
		back();
		assertColour(UPGRADE7, slotCentre(3));
	}

	@Test
	public void aBuyAmongTheSlotsBuysNothingLater() throws Exception {
		Game.openShop();
		tab("ext");
		// Buy while the slots are shown, confirmed, must leave a later Change on slot 3 still
		// showing a price.
		buy();
		yes();
		changeSlot(3);
		assertEquals("30.000", label());
		assertArrayEquals(new String[] {"0", "4", "8", "-1", "-1", "-1", "14", "-1"}, Game.saved("equipment.txt"));
	}

	@Test
	public void removeEmptiesASlotButNotTheFirstTwo() throws Exception {
		Game.openShop();
		tab("ext");
		// With no slot chosen yet, Remove changes nothing and writes no backup.
		remove();
		assertFalse(Gdx.files.local("backup/equipment.txt").exists());
		slot(3);
		remove();
		assertArrayEquals(new String[] {"0", "4", "-1", "-1", "-1", "-1", "14", "-1"}, Game.saved("equipment.txt"));
		slot(2);
		assertColour(EMPTY, slotCentre(3));
		// Slot 1 still holds upgrade 0.
		assertColour(UPGRADE0, slotCentre(1));
	}

	@Test
	public void backReturnsFromTheListToTheSlots() throws Exception {
		Game.openShop();
		tab("ext");
		changeSlot(3);
		assertEquals(2, (int) shop("upgradeStat"));
		back();
		assertTrue(Game.state() instanceof ShopState);
		assertEquals(-1, (int) shop("upgradeStat"));
		assertColour(UPGRADE8, slotCentre(3));
	}

	@Test
	public void backAndEscapeReturnToTheMenu() throws Exception {
		Game.openShop();
		back();
		Game.menu("menu");
		Game.openShop();
		Game.key(Input.Keys.ESCAPE);
		Game.menu("menu");
	}

	@Test
	public void theNextVisitSeesWhatWasBought() throws Exception {
		Game.openShop();
		cell(2);
		buy();
		yes();
		tab("ext");
		slot(3);
		remove();
		back();
		Game.menu("menu");
		Game.openShop();
		assertSelected(1, 2);
		assertEquals("equipped", label());
		assertEquals("110.000", shown("mfontwhite"));
		// The saved upgrades, and head 1's second slot open
		tab("ext");
		assertColour(EMPTY, slotCentre(3));
		// Head 1, bought above, opens slot 4: it shows the slot background where the shipped head
		// shows the lock.
		assertColour(SLOT, slotCorner(4));
	}

	/**
	 * Switches to the head tab and checks that it opens on page 1, cell 1.
	 */
	private static void headTabOnItsFirstPage() throws Exception {
		tab("head");
		Game.frames(2);
		assertSelected(1, 1);
	}

	/** Taps a tab: head, body, arm, foot, weapon, ab (the abilities) or ext (the upgrades). */
	private static void tab(String name) throws Exception {
		// Indices 0 to 3 are the top row; ab, ext and weapon are 4 to 6 in the row below, so ab
		// taps x 434, ext x 714 and weapon x 994 at y 916.
		String[] names = {"head", "body", "arm", "foot", "ab", "ext", "weapon"};
		// An unknown name gives -1, which falls into the top-row branch and taps x -88.
		int i = Arrays.asList(names).indexOf(name);
		// The parts' tabs in the top row, the others below
		if(i < 4) Game.tap(192 + 280 * i, 1026); else Game.tap(434 + 280 * (i - 4), 916);
	}

	private static void weaponSlot(int k) throws Exception {
		// Slot 1 at y 718, slot 2 at y 538.
		Game.tap(1297, 718 - 180 * (k - 1));
	}

	private static void abilitySlot(int k) throws Exception {
		// Slot 1 at x 1307, slot 2 at x 1707.
		Game.tap(1307 + 400 * (k - 1), 718);
	}

	/** Taps cell k (1-9, by rows from the top left) of the list. */
	private static void cell(int k) throws Exception {
		// Three columns 250 apart and rows 210 apart: cell 5 gives x 475, y 505.
		Game.tap(225 + 250 * ((k - 1) % 3), 715 - 210 * ((k - 1) / 3));
	}

	private static float[] slotCentre(int k) {
		// Slots in two columns, four rows: slot 3 is at (1445, 675), slot 4 at (1745, 675).
		return new float[] {1445 + 300 * ((k - 1) % 2), 895 - 220 * ((k - 1) / 2)};
	}

	/** Inside slot k, off the icon: the slot's background or its lock. */
	private static float[] slotCorner(int k) {
		float[] at = slotCentre(k);
		// 85 to the left and below the centre, clear of the icon.
		return new float[] {at[0] - 85, at[1] - 85};
	}

	private static void slot(int k) throws Exception {
		float[] at = slotCentre(k);
		Game.tap(at[0], at[1]);
	}

	private static void remove() throws Exception {
		Game.tap(1350, 70);
	}

	/** Chooses upgrade slot k (1-8) and taps Change. */
	private static void changeSlot(int k) throws Exception {
		slot(k);
		Game.tap(1770, 70);
		// Two frames let the slot's list open before the caller asserts on it.
		Game.frames(2);
	}

	private static void up() throws Exception {
		Game.tap(1047, 684);
		Game.frames(2);
	}

	private static void down() throws Exception {
		Game.tap(1047, 365);
		Game.frames(2);
	}

	private static void buy() throws Exception {
		Game.tap(906, 97);
	}

	private static void back() throws Exception {
		Game.tap(233, 97);
	}

	private static void yes() throws Exception {
		// Yes waits two frames so the purchase and its saves are done; no and ok do not wait.
		Game.tap(1220, 293);
		Game.frames(2);
	}

	private static void no() throws Exception {
		Game.tap(700, 293);
	}

	private static void ok() throws Exception {
		Game.tap(955, 293);
	}

	private static <T> T shop(String name) throws Exception {
		// Read on the game thread so no frame is half through changing the field.
		return Game.onGame(() -> Game.field(Game.state(), name));
	}

	/** The page and the framed cell (1-9) of the list. */
	private static void assertSelected(int page, int cell) throws Exception {
		assertEquals("page", page, (int) shop("page"));
		assertEquals("cell", cell, (int) shop("shopnumber"));
	}

	/** The armor, capacity and weight bars, in segments. */
	private static void assertBars(int armor, int capacity, int weight) throws Exception {
		Game.frames(2);
		// Two frames first, so the bars of a cell just tapped are computed.
		assertArrayEquals(new int[] {armor, capacity, weight},
				new int[] {shop("currArmStat"), shop("currCapStat"), shop("currWeiStat")});
	}

	private static void assertMessage(String head, String text) throws Exception {
		Object msgBox = Game.field(Game.gsm(), "msgBox");
		assertTrue((Boolean) Game.field(msgBox, "active"));
		assertEquals(head, Game.field(msgBox, "head"));
		assertEquals(text, Game.field(msgBox, "text"));
	}

	private static void assertColour(int rgb, float[] at) throws Exception {
		Game.frames(2);
		// The pixel's low byte is shifted off to leave the 24-bit colour the constants hold; hex
		// strings give a readable failure.
		assertEquals(Integer.toHexString(rgb), Integer.toHexString(Game.pixel(at[0], at[1]) >>> 8));
	}

	/** Saves one line of a config file, as a saved game would have it. */
	private static void save(String name, int line, String value) {
		// Rewrites the whole file with CRLF line ends, in the form the config files use.
		String[] lines = Game.saved(name);
		lines[line] = value;
		Gdx.files.local("config/" + name).writeString(String.join("\r\n", lines) + "\r\n", false);
	}

	private static String[] backup(String name) {
		return Gdx.files.local("backup/" + name).readString().split("\r\n");
	}

	/**
	 * The label on the price panel as the next frame draws it: "equipped", "purchased", "-", a price
	 * in white, or "orange " and a price too dear.
	 */
	private static String label() throws Exception {
		String[] fonts = {"fontgreen", "fontyellow", "fontorange", "fontwhite"};
		Game.onGame(() -> {
			// Clearing every cache leaves glyphs only in the font that draws in the next frame, so
			// a stale label from another font cannot match first.
			for(String f : fonts) ((BitmapFont) Game.field(Game.state(), f)).getCache().clear();
			return null;
		});
		Game.frames(2);
		for(String f : fonts) {
			String s = shown(f);
			// The first font with text wins, in the order green, yellow, orange, white.
			if(!s.isEmpty()) return f.equals("fontorange") ? "orange " + s : s;
		}
		return "";
	}

	/** The text the font drew last, read back from the glyphs it put on the screen. */
	private static String shown(String font) throws Exception {
		Game.frames(2);
		return Game.onGame(() -> {
			BitmapFont f = Game.field(Game.state(), font);
			BitmapFontCache c = f.getCache();
			// Only page 0 of the cache is read; each glyph there takes 20 floats, four vertices of
			// x, y, colour, u and v.
			float[] v = c.getVertices(0);
			StringBuilder s = new StringBuilder();
			for(int i = 0; i < c.getCharsCount(); i++) {
				for(char ch = ' '; ch < 256; ch++) {
					BitmapFont.Glyph g = f.getData().getGlyph(ch);
					// Indices 3 and 4 are the first vertex's u and v and index 13 the third
					// vertex's u, which together pick out one glyph among characters 32 to 255.
					if(g != null && g.u == v[i * 20 + 3] && g.v == v[i * 20 + 4] && g.u2 == v[i * 20 + 13]) {
						s.append(ch);
						break;
					}
				}
			}
			return s.toString();
		});
	}
}
