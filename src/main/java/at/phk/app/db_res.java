/*
 * Maps integer image ids to PNG file names and passes them to the frontend's image store. Each I_
 * constant is an index into the images table, so a constant and the entry at that position must
 * stay in step. load loads one image by id, and only when the frontend reports it not yet loaded.
 * sync hands the whole table to the frontend in one call. Both static methods take the frontend as
 * a parameter, so the class needs no instance.
 */
package at.phk.app;

import at.phk.frontend.frontend;

/**
 * Ids run from 1 to 189 without gaps, one per table entry after position 0. Adding an image means
 * adding a constant and a file name at the same position; inserting a name in the middle of the
 * table shifts every later file one id away from its constant.
 */
public class db_res
{  
   /**
    * The first 160 ids form four numbered sets of 40. Each set is made of the LINKS, OBEN, RECHTS
    * and UNTEN groups in that order, with ten digits 0 to 9 each. An id is 1 + (set-1)*40 +
    * group*10 + digit, with the groups counted 0 to 3; for I_A73_2_RECHTS_3 that is 1 + 40 + 20 +
    * 3 = 64.
    */
   public static final int I_A73_1_LINKS_0 = 1;
   public static final int I_A73_1_LINKS_1 = 2;
   public static final int I_A73_1_LINKS_2 = 3;
   public static final int I_A73_1_LINKS_3 = 4;
   public static final int I_A73_1_LINKS_4 = 5;
   public static final int I_A73_1_LINKS_5 = 6;
   public static final int I_A73_1_LINKS_6 = 7;
   public static final int I_A73_1_LINKS_7 = 8;
   public static final int I_A73_1_LINKS_8 = 9;
   public static final int I_A73_1_LINKS_9 = 10;
   /**
    * Each group starts ten ids after the previous one, so the OBEN_0 id of a set is its LINKS_0 id
    * plus 10, here 1 + 10 = 11.
    */
   public static final int I_A73_1_OBEN_0 = 11;
   public static final int I_A73_1_OBEN_1 = 12;
   public static final int I_A73_1_OBEN_2 = 13;
   public static final int I_A73_1_OBEN_3 = 14;
   public static final int I_A73_1_OBEN_4 = 15;
   public static final int I_A73_1_OBEN_5 = 16;
   public static final int I_A73_1_OBEN_6 = 17;
   public static final int I_A73_1_OBEN_7 = 18;
   public static final int I_A73_1_OBEN_8 = 19;
   public static final int I_A73_1_OBEN_9 = 20;
   /**
    * Ids within a group are consecutive, so a variant is its group's _0 id plus the digit, e.g.
    * RECHTS_7 = 21 + 7 = 28.
    */
   public static final int I_A73_1_RECHTS_0 = 21;
   public static final int I_A73_1_RECHTS_1 = 22;
   public static final int I_A73_1_RECHTS_2 = 23;
   public static final int I_A73_1_RECHTS_3 = 24;
   public static final int I_A73_1_RECHTS_4 = 25;
   public static final int I_A73_1_RECHTS_5 = 26;
   public static final int I_A73_1_RECHTS_6 = 27;
   public static final int I_A73_1_RECHTS_7 = 28;
   public static final int I_A73_1_RECHTS_8 = 29;
   public static final int I_A73_1_RECHTS_9 = 30;
   /**
    * UNTEN closes each set with ids 31 to 40 here, so the next set starts at 41.
    */
   public static final int I_A73_1_UNTEN_0 = 31;
   public static final int I_A73_1_UNTEN_1 = 32;
   public static final int I_A73_1_UNTEN_2 = 33;
   public static final int I_A73_1_UNTEN_3 = 34;
   public static final int I_A73_1_UNTEN_4 = 35;
   public static final int I_A73_1_UNTEN_5 = 36;
   public static final int I_A73_1_UNTEN_6 = 37;
   public static final int I_A73_1_UNTEN_7 = 38;
   public static final int I_A73_1_UNTEN_8 = 39;
   public static final int I_A73_1_UNTEN_9 = 40;
   /**
    * Set 2 begins at 1 + 1*40 = 41 and repeats the group order of set 1.
    */
   public static final int I_A73_2_LINKS_0 = 41;
   public static final int I_A73_2_LINKS_1 = 42;
   public static final int I_A73_2_LINKS_2 = 43;
   public static final int I_A73_2_LINKS_3 = 44;
   public static final int I_A73_2_LINKS_4 = 45;
   public static final int I_A73_2_LINKS_5 = 46;
   public static final int I_A73_2_LINKS_6 = 47;
   public static final int I_A73_2_LINKS_7 = 48;
   public static final int I_A73_2_LINKS_8 = 49;
   public static final int I_A73_2_LINKS_9 = 50;
   /**
    * OBEN of set 2 is 41 + 10 = 51 onward.
    */
   public static final int I_A73_2_OBEN_0 = 51;
   public static final int I_A73_2_OBEN_1 = 52;
   public static final int I_A73_2_OBEN_2 = 53;
   public static final int I_A73_2_OBEN_3 = 54;
   public static final int I_A73_2_OBEN_4 = 55;
   public static final int I_A73_2_OBEN_5 = 56;
   public static final int I_A73_2_OBEN_6 = 57;
   public static final int I_A73_2_OBEN_7 = 58;
   public static final int I_A73_2_OBEN_8 = 59;
   public static final int I_A73_2_OBEN_9 = 60;
   /**
    * RECHTS of set 2 is 41 + 20 = 61 onward.
    */
   public static final int I_A73_2_RECHTS_0 = 61;
   public static final int I_A73_2_RECHTS_1 = 62;
   public static final int I_A73_2_RECHTS_2 = 63;
   public static final int I_A73_2_RECHTS_3 = 64;
   public static final int I_A73_2_RECHTS_4 = 65;
   public static final int I_A73_2_RECHTS_5 = 66;
   public static final int I_A73_2_RECHTS_6 = 67;
   public static final int I_A73_2_RECHTS_7 = 68;
   public static final int I_A73_2_RECHTS_8 = 69;
   public static final int I_A73_2_RECHTS_9 = 70;
   public static final int I_A73_2_UNTEN_0 = 71;
   public static final int I_A73_2_UNTEN_1 = 72;
   public static final int I_A73_2_UNTEN_2 = 73;
   public static final int I_A73_2_UNTEN_3 = 74;
   public static final int I_A73_2_UNTEN_4 = 75;
   public static final int I_A73_2_UNTEN_5 = 76;
   public static final int I_A73_2_UNTEN_6 = 77;
   public static final int I_A73_2_UNTEN_7 = 78;
   public static final int I_A73_2_UNTEN_8 = 79;
   public static final int I_A73_2_UNTEN_9 = 80;
   /**
    * Set 3 begins at 1 + 2*40 = 81.
    */
   public static final int I_A73_3_LINKS_0 = 81;
   public static final int I_A73_3_LINKS_1 = 82;
   public static final int I_A73_3_LINKS_2 = 83;
   public static final int I_A73_3_LINKS_3 = 84;
   public static final int I_A73_3_LINKS_4 = 85;
   public static final int I_A73_3_LINKS_5 = 86;
   public static final int I_A73_3_LINKS_6 = 87;
   public static final int I_A73_3_LINKS_7 = 88;
   public static final int I_A73_3_LINKS_8 = 89;
   public static final int I_A73_3_LINKS_9 = 90;
   public static final int I_A73_3_OBEN_0 = 91;
   public static final int I_A73_3_OBEN_1 = 92;
   public static final int I_A73_3_OBEN_2 = 93;
   public static final int I_A73_3_OBEN_3 = 94;
   public static final int I_A73_3_OBEN_4 = 95;
   public static final int I_A73_3_OBEN_5 = 96;
   public static final int I_A73_3_OBEN_6 = 97;
   public static final int I_A73_3_OBEN_7 = 98;
   public static final int I_A73_3_OBEN_8 = 99;
   public static final int I_A73_3_OBEN_9 = 100;
   /**
    * RECHTS of set 3 is 81 + 20 = 101 onward.
    */
   public static final int I_A73_3_RECHTS_0 = 101;
   public static final int I_A73_3_RECHTS_1 = 102;
   public static final int I_A73_3_RECHTS_2 = 103;
   public static final int I_A73_3_RECHTS_3 = 104;
   public static final int I_A73_3_RECHTS_4 = 105;
   public static final int I_A73_3_RECHTS_5 = 106;
   public static final int I_A73_3_RECHTS_6 = 107;
   public static final int I_A73_3_RECHTS_7 = 108;
   public static final int I_A73_3_RECHTS_8 = 109;
   public static final int I_A73_3_RECHTS_9 = 110;
   public static final int I_A73_3_UNTEN_0 = 111;
   public static final int I_A73_3_UNTEN_1 = 112;
   public static final int I_A73_3_UNTEN_2 = 113;
   public static final int I_A73_3_UNTEN_3 = 114;
   public static final int I_A73_3_UNTEN_4 = 115;
   public static final int I_A73_3_UNTEN_5 = 116;
   public static final int I_A73_3_UNTEN_6 = 117;
   public static final int I_A73_3_UNTEN_7 = 118;
   public static final int I_A73_3_UNTEN_8 = 119;
   public static final int I_A73_3_UNTEN_9 = 120;
   /**
    * Set 4 begins at 1 + 3*40 = 121, and its last id, UNTEN_9, is 121 + 30 + 9 = 160, the end of
    * the numbered sets.
    */
   public static final int I_A73_4_LINKS_0 = 121;
   public static final int I_A73_4_LINKS_1 = 122;
   public static final int I_A73_4_LINKS_2 = 123;
   public static final int I_A73_4_LINKS_3 = 124;
   public static final int I_A73_4_LINKS_4 = 125;
   public static final int I_A73_4_LINKS_5 = 126;
   public static final int I_A73_4_LINKS_6 = 127;
   public static final int I_A73_4_LINKS_7 = 128;
   public static final int I_A73_4_LINKS_8 = 129;
   public static final int I_A73_4_LINKS_9 = 130;
   public static final int I_A73_4_OBEN_0 = 131;
   public static final int I_A73_4_OBEN_1 = 132;
   public static final int I_A73_4_OBEN_2 = 133;
   public static final int I_A73_4_OBEN_3 = 134;
   public static final int I_A73_4_OBEN_4 = 135;
   public static final int I_A73_4_OBEN_5 = 136;
   public static final int I_A73_4_OBEN_6 = 137;
   public static final int I_A73_4_OBEN_7 = 138;
   public static final int I_A73_4_OBEN_8 = 139;
   public static final int I_A73_4_OBEN_9 = 140;
   /**
    * RECHTS of set 4 is 121 + 20 = 141 onward.
    */
   public static final int I_A73_4_RECHTS_0 = 141;
   public static final int I_A73_4_RECHTS_1 = 142;
   public static final int I_A73_4_RECHTS_2 = 143;
   public static final int I_A73_4_RECHTS_3 = 144;
   public static final int I_A73_4_RECHTS_4 = 145;
   public static final int I_A73_4_RECHTS_5 = 146;
   public static final int I_A73_4_RECHTS_6 = 147;
   public static final int I_A73_4_RECHTS_7 = 148;
   public static final int I_A73_4_RECHTS_8 = 149;
   public static final int I_A73_4_RECHTS_9 = 150;
   public static final int I_A73_4_UNTEN_0 = 151;
   public static final int I_A73_4_UNTEN_1 = 152;
   public static final int I_A73_4_UNTEN_2 = 153;
   public static final int I_A73_4_UNTEN_3 = 154;
   public static final int I_A73_4_UNTEN_4 = 155;
   public static final int I_A73_4_UNTEN_5 = 156;
   public static final int I_A73_4_UNTEN_6 = 157;
   public static final int I_A73_4_UNTEN_7 = 158;
   public static final int I_A73_4_UNTEN_8 = 159;
   public static final int I_A73_4_UNTEN_9 = 160;
   /**
    * From here on each id names a single image rather than a numbered variant, 161 to 172 for the
    * remaining a73_ files and 173 onward for the rest. Each id still equals the position of its
    * file name in the table.
    */
   public static final int I_A73_EMPTY_DST = 161;
   public static final int I_A73_EMPTY_SRC = 162;
   public static final int I_A73_FIXED = 163;
   public static final int I_A73_HINT_BACK = 164;
   public static final int I_A73_HINT_ERROR = 165;
   public static final int I_A73_HINT_MOVE_DST_IMAGE = 166;
   public static final int I_A73_HINT_MOVE_SRC_IMAGE = 167;
   public static final int I_A73_LINKS_X = 168;
   public static final int I_A73_OBEN_X = 169;
   public static final int I_A73_RECHTS_X = 170;
   public static final int I_A73_SELECT = 171;
   public static final int I_A73_UNTEN_X = 172;
   public static final int I_BG = 173;
   public static final int I_BLACK = 174;
   /**
    * The two COMPLETED ids are out of name order. I_COMPLETED_HISCORE is 175 and I_COMPLETED is
    * 176 because completed_hiscore.png comes before completed.png in the table. Renumbering these
    * constants by name alone would point them at the wrong files.
    */
   public static final int I_COMPLETED = 176;
   public static final int I_COMPLETED_HISCORE = 175;
   public static final int I_COMPLETED_TILE = 177;
   public static final int I_DRAG = 178;
   public static final int I_HIGHSCORE = 179;
   public static final int I_ICON = 180;
   public static final int I_LINE = 181;
   public static final int I_MENU_MOVEALL = 182;
   public static final int I_MENU_SIZE = 183;
   public static final int I_MENU_THEME = 184;
   public static final int I_MENU_TILE = 185;
   public static final int I_MENU_TYPE = 186;
   public static final int I_RATING_KO_LANDSCAPE = 187;
   public static final int I_RATING_KO_PORTRAIT = 188;
   /**
    * I_START, 189, is the highest id and matches the last table entry. The table has 190 entries,
    * and no constant uses position 0.
    */
   public static final int I_START = 189;

   /**
    * Indexed by the I_ constants. No id refers to entry 0, so the first constant, 1, lands on the
    * first file name. The names are passed as given to img_load and img_set_filenames.
    */
   public static final String images[]=
   {
      "",
      "a73_1_links_0.png",
      "a73_1_links_1.png",
      "a73_1_links_2.png",
      "a73_1_links_3.png",
      "a73_1_links_4.png",
      "a73_1_links_5.png",
      "a73_1_links_6.png",
      "a73_1_links_7.png",
      "a73_1_links_8.png",
      "a73_1_links_9.png",
      "a73_1_oben_0.png",
      "a73_1_oben_1.png",
      "a73_1_oben_2.png",
      "a73_1_oben_3.png",
      "a73_1_oben_4.png",
      "a73_1_oben_5.png",
      "a73_1_oben_6.png",
      "a73_1_oben_7.png",
      "a73_1_oben_8.png",
      "a73_1_oben_9.png",
      "a73_1_rechts_0.png",
      "a73_1_rechts_1.png",
      "a73_1_rechts_2.png",
      "a73_1_rechts_3.png",
      "a73_1_rechts_4.png",
      "a73_1_rechts_5.png",
      "a73_1_rechts_6.png",
      "a73_1_rechts_7.png",
      "a73_1_rechts_8.png",
      "a73_1_rechts_9.png",
      "a73_1_unten_0.png",
      "a73_1_unten_1.png",
      "a73_1_unten_2.png",
      "a73_1_unten_3.png",
      "a73_1_unten_4.png",
      "a73_1_unten_5.png",
      "a73_1_unten_6.png",
      "a73_1_unten_7.png",
      "a73_1_unten_8.png",
      "a73_1_unten_9.png",
      "a73_2_links_0.png",
      "a73_2_links_1.png",
      "a73_2_links_2.png",
      "a73_2_links_3.png",
      "a73_2_links_4.png",
      "a73_2_links_5.png",
      "a73_2_links_6.png",
      "a73_2_links_7.png",
      "a73_2_links_8.png",
      "a73_2_links_9.png",
      "a73_2_oben_0.png",
      "a73_2_oben_1.png",
      "a73_2_oben_2.png",
      "a73_2_oben_3.png",
      "a73_2_oben_4.png",
      "a73_2_oben_5.png",
      "a73_2_oben_6.png",
      "a73_2_oben_7.png",
      "a73_2_oben_8.png",
      "a73_2_oben_9.png",
      "a73_2_rechts_0.png",
      "a73_2_rechts_1.png",
      "a73_2_rechts_2.png",
      "a73_2_rechts_3.png",
      "a73_2_rechts_4.png",
      "a73_2_rechts_5.png",
      "a73_2_rechts_6.png",
      "a73_2_rechts_7.png",
      "a73_2_rechts_8.png",
      "a73_2_rechts_9.png",
      "a73_2_unten_0.png",
      "a73_2_unten_1.png",
      "a73_2_unten_2.png",
      "a73_2_unten_3.png",
      "a73_2_unten_4.png",
      "a73_2_unten_5.png",
      "a73_2_unten_6.png",
      "a73_2_unten_7.png",
      "a73_2_unten_8.png",
      "a73_2_unten_9.png",
      "a73_3_links_0.png",
      "a73_3_links_1.png",
      "a73_3_links_2.png",
      "a73_3_links_3.png",
      "a73_3_links_4.png",
      "a73_3_links_5.png",
      "a73_3_links_6.png",
      "a73_3_links_7.png",
      "a73_3_links_8.png",
      "a73_3_links_9.png",
      "a73_3_oben_0.png",
      "a73_3_oben_1.png",
      "a73_3_oben_2.png",
      "a73_3_oben_3.png",
      "a73_3_oben_4.png",
      "a73_3_oben_5.png",
      "a73_3_oben_6.png",
      "a73_3_oben_7.png",
      "a73_3_oben_8.png",
      "a73_3_oben_9.png",
      "a73_3_rechts_0.png",
      "a73_3_rechts_1.png",
      "a73_3_rechts_2.png",
      "a73_3_rechts_3.png",
      "a73_3_rechts_4.png",
      "a73_3_rechts_5.png",
      "a73_3_rechts_6.png",
      "a73_3_rechts_7.png",
      "a73_3_rechts_8.png",
      "a73_3_rechts_9.png",
      "a73_3_unten_0.png",
      "a73_3_unten_1.png",
      "a73_3_unten_2.png",
      "a73_3_unten_3.png",
      "a73_3_unten_4.png",
      "a73_3_unten_5.png",
      "a73_3_unten_6.png",
      "a73_3_unten_7.png",
      "a73_3_unten_8.png",
      "a73_3_unten_9.png",
      "a73_4_links_0.png",
      "a73_4_links_1.png",
      "a73_4_links_2.png",
      "a73_4_links_3.png",
      "a73_4_links_4.png",
      "a73_4_links_5.png",
      "a73_4_links_6.png",
      "a73_4_links_7.png",
      "a73_4_links_8.png",
      "a73_4_links_9.png",
      "a73_4_oben_0.png",
      "a73_4_oben_1.png",
      "a73_4_oben_2.png",
      "a73_4_oben_3.png",
      "a73_4_oben_4.png",
      "a73_4_oben_5.png",
      "a73_4_oben_6.png",
      "a73_4_oben_7.png",
      "a73_4_oben_8.png",
      "a73_4_oben_9.png",
      "a73_4_rechts_0.png",
      "a73_4_rechts_1.png",
      "a73_4_rechts_2.png",
      "a73_4_rechts_3.png",
      "a73_4_rechts_4.png",
      "a73_4_rechts_5.png",
      "a73_4_rechts_6.png",
      "a73_4_rechts_7.png",
      "a73_4_rechts_8.png",
      "a73_4_rechts_9.png",
      "a73_4_unten_0.png",
      "a73_4_unten_1.png",
      "a73_4_unten_2.png",
      "a73_4_unten_3.png",
      "a73_4_unten_4.png",
      "a73_4_unten_5.png",
      "a73_4_unten_6.png",
      "a73_4_unten_7.png",
      "a73_4_unten_8.png",
      "a73_4_unten_9.png",
      "a73_empty_dst.png",
      "a73_empty_src.png",
      "a73_fixed.png",
      "a73_hint_back.png",
      "a73_hint_error.png",
      "a73_hint_move_dst_image.png",
      "a73_hint_move_src_image.png",
      "a73_links_x.png",
      "a73_oben_x.png",
      "a73_rechts_x.png",
      "a73_select.png",
      "a73_unten_x.png",
      "bg.png",
      "black.png",
      "completed_hiscore.png",
      "completed.png",
      "completed_tile.png",
      "drag.png",
      "highscore.png",
      "icon.png",
      "line.png",
      "menu_moveall.png",
      "menu_size.png",
      "menu_theme.png",
      "menu_tile.png",
      "menu_type.png",
      "rating_ko_landscape.png",
      "rating_ko_portrait.png",
      "start.png",
   };

   /**
    * Loads one image by id on demand. images[img] is read only when the frontend reports the image
    * as not loaded, and an id outside 0 to 189 then throws ArrayIndexOutOfBoundsException at that
    * read.
    */
   public static void load(frontend fe, int img)
   {
      // The check makes repeated calls for the same id cheap: no second img_load happens while the
      // frontend reports the image loaded. img goes along with the file name, so the call ties
      // that file to the caller's id.
      if (fe.image.img_is_loaded(img) == false) fe.image.img_load(images[img],img);
   }

   /**
    * Gives the frontend the full id-to-name table at once, whereas load deals with one id per
    * call.
    */
   public static void sync(frontend fe)
   {
      fe.image.img_set_filenames(images);
   }
}
