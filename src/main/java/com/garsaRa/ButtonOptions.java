package com.garsaRa;

/**
 * One row of button_options_info: the button's name, its three actions and its default name.
 */
public class ButtonOptions {

	/**
	 * Every field starts null, so each getter may return null for a value the row lacked.
	 */
	private String mButtonName = null;
	private String mButtonAction1 = null;
	private String mButtonAction2 = null;
	private String mButtonAction3 = null;
	private String mButtonDefaultName = null;

	public String getButtonName() {
		return mButtonName;
	}

	public String getButtonAction1() {
		return mButtonAction1;
	}

	public String getButtonAction2() {
		return mButtonAction2;
	}

	public String getButtonAction3() {
		return mButtonAction3;
	}

	public String getButtonDefaultName() {
		return mButtonDefaultName;
	}

}
