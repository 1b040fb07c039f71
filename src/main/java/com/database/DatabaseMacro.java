/*
 * Central list of table names, column names and CREATE TABLE strings for the SQLite database. The
 * create strings are concatenated from the name fields when the class initializes, and
 * DatabaseHelper runs them in onCreate and drops the same tables by name in onUpgrade. Several
 * column names are shared between tables, so the recent and favorite tables have near-identical
 * layouts and business_card_info borrows some of their columns. Table_ButtonOptions builds its
 * queries from the same fields, so its queries and the schema stay in step.
 */
package com.database;

/**
 * Apart from DATABASE_VERSION the fields are not final, so they are not compile-time constants and
 * the create strings capture whatever values they hold at class initialization; reassigning a name
 * later affects queries built afterwards but not the SQL already built here.
 */
public final class DatabaseMacro {
	
/*******************************************************************************************************************************/
/* Database Members */	
/*******************************************************************************************************************************/
			 	  		 public static 		String	  DATABASE_NAME 								   	    = "com.esta_db";	
	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file; raising it
	 * makes DatabaseHelper.onUpgrade drop and recreate all five tables, erasing their rows.
	 */
	public static final  	 int 	  		DATABASE_VERSION 								   	 	 	= 1;
/*******************************************************************************************************************************/
/* Table Business Card Members */	
/*******************************************************************************************************************************/
			 	  		 public static 		String 	  TABLE_NAME_BUSINESSCARD_INFO 	            = "business_card_info";  			
	 			  		 /**
	 			  		  * Integer autoincrement primary key in every one of the five tables; the
	 			  		  * name _id is the one Android's CursorAdapter requires, and
	 			  		  * Table_ButtonOptions returns it as the first column of its cursors.
	 			  		  */
	 			  		 public static 		String    COLUMN_ID_KEY 								= "_id";
	 			  		 /**
	 			  		  * A different column from COLUMN_ESTACODE_KEY; business_card_info and
	 			  		  * button_options_info use it, and Table_ButtonOptions matches, counts and
	 			  		  * deletes rows on it.
	 			  		  */
	 			  		 public static 		String    COLUMN_BCARD_EESTACODE_ID_KEY 				= "eestacode";
	 			  		 /**
	 			  		  * This and the next four names are used only by business_card_info, each
	 			  		  * as a text column.
	 			  		  */
	 			  		 public static 		String    COLUMN_BCARD_IMAGE_KEY 						= "contactimage";
	 			  		 public static 		String    COLUMN_BCARD_CONTACTNAME_KEY 				= "contactname";
	 			  		 public static 		String    COLUMN_BCARD_LOCAL_IMAGE_PATH_KEY 			= "contactlocalimagepath";
	 			  		 /**
	 			  		  * Kept apart from COLUMN_BCARD_QAR_CODE_IMAGE_KEY below; the two are the
	 			  		  * last columns of business_card_info.
	 			  		  */
	 			  		 public static 		String    COLUMN_BCARD_QR_CODE_IMAGE_KEY 				= "qrcode";
	 			  		 public static 		String    COLUMN_BCARD_QAR_CODE_IMAGE_KEY 			= "qarcode";

/*******************************************************************************************************************************/
/* Table Recently Used Members */	
/*******************************************************************************************************************************/
			 	  		 public static 		String 	  TABLE_NAME_RECENT_INFO 	  						= "scaned_info";  			
	 			  		 /**
	 			  		  * Shared by scaned_info and favorite_info; the business card and button
	 			  		  * tables use the separate eestacode column instead.
	 			  		  */
	 			  		 public static 		String    COLUMN_ESTACODE_KEY 								= "estacode";
	 			  		 /**
	 			  		  * Each name from here through COLUMN_LISTRSSLINK_KEY appears as a text
	 			  		  * column in both scaned_info and favorite_info.
	 			  		  */
	 			  		 public static 		String    COLUMN_BANNERIMAGE_KEY 							= "bannerimage";
	 			  		 public static 		String    COLUMN_BANNERLINK_KEY 							= "bannerlink";
	 			  		 public static 		String    COLUMN_LOCAL_BANNER_IMAGE_PATH 					= "localimagepath";
	 			  		 public static 		String    COLUMN_CAMPNAME_KEY 								= "campname";
	 			  		 /**
	 			  		  * Also one of the columns business_card_info borrows from this group.
	 			  		  */
	 			  		 public static 		String    COLUMN_CAMPTYPE_KEY 								= "camptype";
	 			  		 public static 		String    COLUMN_DRSSLINK_KEY 								= "drsslink";
	 			  		 public static 		String    COLUMN_LISTRSSLINK_KEY 							= "listrsslink";
	 			  		 /**
	 			  		  * Shared by scaned_info, favorite_info and business_card_info, as is
	 			  		  * COLUMN_DATE_TIME_KEY below.
	 			  		  */
	 			  		 public static 		String    COLUMN_VIDEOURL_KEY 								= "videourl";
	 			  		 /**
	 			  		  * Declared text in all three tables that use it, so SQLite compares and
	 			  		  * sorts the stored values as strings, not as times.
	 			  		  */
	 			  		 public static 		String    COLUMN_DATE_TIME_KEY 								= "dateandtime";
	 			  		 /**
	 			  		  * Declared text in both scaned_info and favorite_info, so numbers written
	 			  		  * here are kept as strings, while COLUMN_AVR_RATE_KEY is declared real.
	 			  		  */
	 			  		 public static 		String    COLUMN_COUNT_RATE_KEY 							= "count_rate";
	 			  		 /**
	 			  		  * Real affinity: a value written as the text "3.5" is stored as the
	 			  		  * number 3.5.
	 			  		  */
	 			  		 public static 		String    COLUMN_AVR_RATE_KEY 								= "avg_rate";
	 			  		 /**
	 			  		  * Used with COLUMN_VIEW_ACTION_KEY by scaned_info and favorite_info; only
	 			  		  * this flag also appears in business_card_info.
	 			  		  */
	 			  		 public static 		String    COLUMN_VIEW_FLAG_KEY 								= "view_flag";
	 			  		 public static 		String    COLUMN_VIEW_ACTION_KEY 							= "view_action";
	 			  		 /**
	 			  		  * This and the next two columns exist only in scaned_info; favorite_info
	 			  		  * omits them.
	 			  		  */
	 			  		 public static 		String    COLUMN_RECENT_UPDATE_KEY 							= "recent_update";
	 			  		 public static 		String    COLUMN_RECENT_FROM_SERVER_KEY 					= "recent_from_server";
	 			  		 public static 		String    COLUMN_RECENT_UPDATE_STATUS_KEY 					= "recent_update_status";
	 			  		 /**
	 			  		  * Last column of both scaned_info and favorite_info; favorite_info, named
	 			  		  * below, has no column constants of its own and is built entirely from
	 			  		  * this group.
	 			  		  */
	 			  		 public static 		String    COLUMN_RECENT_OFFER_STATUS_KEY 					= "offer_status";
/*******************************************************************************************************************************/
/* Table Favorite Info Members */	
/*******************************************************************************************************************************/
			 	  		 public static 		String    TABLE_NAME_FAVORITE_INFO 						= "favorite_info";  			
	
/*******************************************************************************************************************************/
/* Table Button Options Info Members */	
/*******************************************************************************************************************************/
			 	  		 public static 		String    TABLE_NAME_BUTTONOPTIONS_INFO 					= "button_options_info";  			
			 	  		 /**
			 	  		  * The five names from here belong only to button_options_info; each row
			 	  		  * also carries eestacode and _id, and Table_ButtonOptions fills the six
			 	  		  * non-id columns from its six parameters.
			 	  		  */
			 	  		 public static 		String    COLUMN_BOPT_BUTTONNAME_KEY 						= "button";
	 			  		 public static 		String    COLUMN_BOPT_BTNOPTION1_KEY 						= "buttonaction1";
	 			  		 public static 		String    COLUMN_BOPT_BTNOPTION2_KEY 						= "buttonaction2";
	 			  		 public static 		String    COLUMN_BOPT_BTNOPTION3_KEY 						= "buttonaction3";
	 			  		 /**
	 			  		  * Filled from the sixth parameter, pOption4, of
	 			  		  * Table_ButtonOptions.doAddButtons.
	 			  		  */
	 			  		 public static 		String    COLUMN_BOPT_BTNOPTIONNAME_KEY 					= "defaultname";
	 
/*******************************************************************************************************************************/
/* Table Order Info Members */	
/*******************************************************************************************************************************/
			 	  		 public static 		String    TABLE_NAME_ORDER_INFO 							= "order_info";  			
	 			  		 /**
	 			  		  * These five columns make up order_info along with _id; the campaign and
	 			  		  * order ids are text columns, so a string id such as "007" keeps its
	 			  		  * leading zeros.
	 			  		  */
	 			  		 public static 		String    COLUMN_ORDER_CAMPAIGN_ID 						= "camp_id";
	 			  		 public static 		String    COLUMN_ORDER_ORDER_ID 							= "order_id";
	 			  		 public static 		String    COLUMN_ORDER_ORDER_DESC_KEY 					= "orderdesc";
	 			  		 /**
	 			  		  * Declared float, which SQLite treats as real affinity; it is the only
	 			  		  * numeric column in order_info.
	 			  		  */
	 			  		 public static 		String    COLUMN_ORDER_PRICE	 							= "order_price";
	 			  		 /**
	 			  		  * Text column, so a value such as "+0123" keeps its leading characters
	 			  		  * rather than being converted to a number.
	 			  		  */
	 			  		 public static 		String    COLUMN_ORDER_USER_PHNO 							= "user_no";
/*******************************************************************************************************************************/
	// Create statement for table businessCard.
/*******************************************************************************************************************************/
	
	public static String SQL_CREATE_BUSINESSCARD= "create table " + TABLE_NAME_BUSINESSCARD_INFO + "( "
		                         								+ COLUMN_ID_KEY + " integer primary key autoincrement, " 
		                         								+ COLUMN_BCARD_EESTACODE_ID_KEY + " text, "
		                         								+ COLUMN_BCARD_IMAGE_KEY + " text, "
		                         								+ COLUMN_BCARD_CONTACTNAME_KEY + " text, "
		                         								+ COLUMN_CAMPTYPE_KEY + " text, "
		                         								+ COLUMN_BCARD_LOCAL_IMAGE_PATH_KEY + " text, "
		                         								+ COLUMN_VIEW_FLAG_KEY + " text, "
		                         								+ COLUMN_DATE_TIME_KEY + " text, "
		                         								+ COLUMN_VIDEOURL_KEY + " text, "
		                         								+ COLUMN_BCARD_QR_CODE_IMAGE_KEY + " text, "
		                         								+ COLUMN_BCARD_QAR_CODE_IMAGE_KEY + " text"
		                         								+ ");"; 
	
	
	/*******************************************************************************************************************************/
	// Create statement for table SCANEDINFO...
	/*******************************************************************************************************************************/
	
	public static String SQL_CREATE_SCANEDINFO = "create table " + TABLE_NAME_RECENT_INFO + "( "
		                         								+ COLUMN_ID_KEY + " integer primary key autoincrement, " 
		                         								+ COLUMN_ESTACODE_KEY + " text, "
		                         								+ COLUMN_BANNERIMAGE_KEY + " text, "
		                         								+ COLUMN_BANNERLINK_KEY + " text, "
		                         								+ COLUMN_LOCAL_BANNER_IMAGE_PATH + " text, "
		                         								+ COLUMN_CAMPNAME_KEY + " text, "
		                         								+ COLUMN_CAMPTYPE_KEY + " text, "
		                         								+ COLUMN_DRSSLINK_KEY + " text, "
		                         								+ COLUMN_LISTRSSLINK_KEY + " text, "
		                         								+ COLUMN_VIDEOURL_KEY + " text, "
		                         								+ COLUMN_DATE_TIME_KEY + " text, "
		                         								+ COLUMN_COUNT_RATE_KEY + " text, "
		                         								+ COLUMN_AVR_RATE_KEY + " real,"
		                         								+ COLUMN_VIEW_FLAG_KEY + " text,"
		                         								+ COLUMN_VIEW_ACTION_KEY + " text,"
		                         								+ COLUMN_RECENT_UPDATE_KEY + " text,"
		                         								+ COLUMN_RECENT_FROM_SERVER_KEY + " text,"
		                         								+ COLUMN_RECENT_UPDATE_STATUS_KEY + " text,"
		                         								+ COLUMN_RECENT_OFFER_STATUS_KEY + " text"
		                         								+ ");"; 
	
	/*******************************************************************************************************************************/
	// Create statement for table favoriteInfo..
	/*******************************************************************************************************************************/
	
	public static String SQL_CREATE_FAVORITEINFO = "create table " + TABLE_NAME_FAVORITE_INFO + "( "
		                         								+ COLUMN_ID_KEY + " integer primary key autoincrement, " 
		                         								+ COLUMN_ESTACODE_KEY + " text, "
		                         								+ COLUMN_BANNERIMAGE_KEY + " text, "
		                         								+ COLUMN_BANNERLINK_KEY + " text, "
		                         								+ COLUMN_LOCAL_BANNER_IMAGE_PATH + " text, "
		                         								+ COLUMN_CAMPNAME_KEY + " text, "
		                         								+ COLUMN_CAMPTYPE_KEY + " text, "
		                         								+ COLUMN_DRSSLINK_KEY + " text, "
		                         								+ COLUMN_LISTRSSLINK_KEY + " text, "
		                         								+ COLUMN_VIDEOURL_KEY + " text, "
		                         								+ COLUMN_DATE_TIME_KEY + " text, "
		                         								+ COLUMN_COUNT_RATE_KEY + " text, "
		                         								+ COLUMN_AVR_RATE_KEY + " real,"
		                         								+ COLUMN_VIEW_FLAG_KEY + " text,"
		                         								+ COLUMN_VIEW_ACTION_KEY + " text,"
		                         								+ COLUMN_RECENT_OFFER_STATUS_KEY + " text"
		                         								+ ");"; 
	
	/*******************************************************************************************************************************/
	// Create statement for table ButtonOptions.
	/*******************************************************************************************************************************/
	
	public static String SQL_CREATE_BUTTONOPTIONS = "create table " + TABLE_NAME_BUTTONOPTIONS_INFO + "( "
		                         								+ COLUMN_ID_KEY + " integer primary key autoincrement, " 
		                         								+ COLUMN_BCARD_EESTACODE_ID_KEY + " text, "
		                         								+ COLUMN_BOPT_BUTTONNAME_KEY + " text, "
		                         								+ COLUMN_BOPT_BTNOPTION1_KEY + " text, "
		                         								+ COLUMN_BOPT_BTNOPTION2_KEY + " text, "
		                         								+ COLUMN_BOPT_BTNOPTION3_KEY + " text,"
		                         								+ COLUMN_BOPT_BTNOPTIONNAME_KEY + " text"
		                         								+ ");"; 
	
	/*******************************************************************************************************************************/
	// Create statement for table OrderInfo
	/*******************************************************************************************************************************/
	
	public static String SQL_CREATE_ORDER = "create table " + TABLE_NAME_ORDER_INFO + "( "
		                         								+ COLUMN_ID_KEY + " integer primary key autoincrement, " 
		                         								+ COLUMN_ORDER_CAMPAIGN_ID + " text, "
		                         								+ COLUMN_ORDER_ORDER_ID + " text, "
							                         			+ COLUMN_ORDER_ORDER_DESC_KEY + " text, "
		                         								+ COLUMN_ORDER_PRICE + " float, "
		                         								+ COLUMN_ORDER_USER_PHNO + " text"
		                         								+ ");"; 
	
}
