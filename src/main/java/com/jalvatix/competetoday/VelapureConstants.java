/*
 * Gathers app-wide public static final values: the footer text shown by SarawQuizActivity, keys,
 * ids and labels for seven numbered versions, numeric status codes such as 200 and 500, activation
 * periods, question counts, payment settings and a currency code. Every field here is a
 * compile-time constant, so the compiler copies its value into each class that reads it. Changing
 * a value therefore means recompiling those classes too.
 */
package com.jalvatix.competetoday;

public class VelapureConstants {
	public static final String copyrightStatement = "© Acme Learning Co.";
	public static final String zepRegistrationIdName = "zepRegistrationId";
	public static final String zepRegistrationStatusName = "zepRegistration";
	public static final String zepRegistrationPhone = "phoneNo";
	public static final String registrationWelcomeNote = "प्रिय वापरकर्ता, झेप मध्ये आपले स्वागत आहे! मोबाइल अॅप्लिकेशन, सॉफ्टवेअर आणि Audio MP3 द्वारे स्पर्धा परीक्षा अभ्यासाकरीता साहित्य पुरविणार्\u200dयात महाराष्ट्रातील अग्रगण्य प्रदाता. अॅप वापरण्याकरिता कृपया नोंदणी करा. आपली माहिती आम्ही आपल्याशी संपर्कासाठी, अपडेटसाठी आणि सवलत कूपनसाठी उपयोग केला जाईल. नोंदणीकरीता इंटरनेट कनेक्शन गरजेचे आहे";
	/**
	 * Each of the seven versions has a pair of id strings, numbered to match the count in
	 * totalVersions.
	 */
	public static final String version1ActId = "93126";
	public static final String version1ActId2 = "82115";
	public static final String version2ActId = "69278";
	public static final String version2ActId2 = "58267";
	public static final String version3ActId = "36347";
	public static final String version3ActId2 = "25336";
	public static final String version4ActId = "76419";
	public static final String version4ActId2 = "65408";
	public static final String version5ActId = "16512";
	public static final String version5ActId2 = "75502";
	public static final String version6ActId = "63685";
	public static final String version6ActId2 = "52674";
	public static final String version7ActId = "53487";
	public static final String version7ActId2 = "43857";
	/**
	 * One name string per version, in the same numbering as the id pairs above.
	 */
	public static final String version1SharedPrefName = "activationCodeVersion1";
	public static final String version2SharedPrefName = "activationCodeVersion2";
	public static final String version3SharedPrefName = "activationCodeVersion3";
	public static final String version4SharedPrefName = "activationCodeVersion4";
	public static final String version5SharedPrefName = "activationCodeVersion5";
	public static final String version6SharedPrefName = "activationCodeVersion6";
	public static final String version7SharedPrefName = "activationCodeVersion7";
	/**
	 * A start key and an end key per version, fourteen in all, with the version number embedded in
	 * each key.
	 */
	public static final String version1ActivationStartDateName = "v1Start";
	public static final String version1ActivationEndDateName = "v1End";
	public static final String version2ActivationStartDateName = "v2Start";
	public static final String version2ActivationEndDateName = "v2End";
	public static final String version3ActivationStartDateName = "v3Start";
	public static final String version3ActivationEndDateName = "v3End";
	public static final String version4ActivationStartDateName = "v4Start";
	public static final String version4ActivationEndDateName = "v4End";
	public static final String version5ActivationStartDateName = "v5Start";
	public static final String version5ActivationEndDateName = "v5End";
	public static final String version6ActivationStartDateName = "v6Start";
	public static final String version6ActivationEndDateName = "v6End";
	public static final String version7ActivationStartDateName = "v7Start";
	public static final String version7ActivationEndDateName = "v7End";
	/**
	 * Display names, one per version, in the same order as the sets above.
	 */
	public static final String version1Name = "झेप v1.1 कलाशाखा";
	public static final String version2Name = "झेप v3.0 अर्थ व वाणिज्य";
	public static final String version3Name = "झेप v5.1 विज्ञान व तंत्रज्ञान";
	public static final String version4Name = "झेप v6.0 मराठी व्याकरण";
	public static final String version5Name = "झेप v8.0 महाराष्ट्र विशेष";
	public static final String version6Name = "झेप v9.0 प्रश्नसंच विशेष";
	public static final String version7Name = "झेप v10.0 सामान्य ज्ञान";
	/**
	 * App ids are the strings "1" to "7", so comparing them with an int needs a parse.
	 */
	public static final String app1Id = "1";
	public static final String app2Id = "2";
	public static final String app3Id = "3";
	public static final String app4Id = "4";
	public static final String app5Id = "5";
	public static final String app6Id = "6";
	public static final String app7Id = "7";
	/**
	 * Equals the number of numbered version sets above, so adding a version means adding a member
	 * to each set and raising this count.
	 */
	public static final int totalVersions = 7;
	/**
	 * The value 501 is shared by serverCallFail2 and transactionCashFail, so a check against one
	 * also matches the other.
	 */
	public static final int alreadyRegisteredSuccessStatus = 204;
	public static final int serverCallFail = 500;
	public static final int serverCallFail2 = 501;
	public static final int perVersionCost = 1;
	public static final int transactionSuccessStatus1 = 200;
	public static final int transactionSuccessStatus2 = 201;
	public static final int transactionCashFail = 501;
	/**
	 * The period strings pair with the day counts below: "3" with 90 and "6" with 180, each day
	 * count being thirty times the period number.
	 */
	public static final String actPeriod1 = "3";
	public static final String actPeriod2 = "6";
	public static final String extrasButtonText = "Settings";
	public static final int actPeriodDays1 = 90;
	public static final int actPeriodDays2 = 180;
	/**
	 * Has the same value as SarawQuizActivity.DEMO_QUESTIONS, which is a separate field, so
	 * changing one does not change the other.
	 */
	public static final int SarawDemoCount = 100;
	public static final int ChachaniQuestionCount = 50;
	public static final int ChachaniDemoQuestionCount = 10;

	public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
	public static final String ACCESSCODE = "YOUR_ACCESS_CODE";
	public static final String RSAKEY_URL = "http://dashboard.payments.example/GetRSA.jsp";
	public static final String REDIRECT_URL = " http://dashboard.payments.example/ccavResponseHandler.jsp";
	public static final String CANCEL_URL = "http://dashboard.payments.example/ccavResponseHandler.jsp";

	/**
	 * ISO 4217 code for the Indian rupee.
	 */
	public static final String CURRENCY = "INR";

}
