/*
 * Answers SIM-state, SIM-serial, subscriber-ID and SMS-send requests on two-slot phones by handing
 * each call to the first helper whose isSupport() is true, tested in the order zhanxun, mtk,
 * lenovo, hisense. When no helper applies, or no slot is READY, many paths fall back to the
 * single-SIM TelephonyManager or the default SmsManager. All four helpers are built once in the
 * constructor from the same Context and reused by every call. The no-argument methods choose a
 * slot themselves, trying the helper's default SMS slot where it offers one and then the first
 * READY of slots 0 and 1. The indexed methods ask about the slot they are given.
 */
package com.velvinor.iydtelephoneinfo;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

public class PhoneInfo {
	Context mContext;
	LenovoPhoneInfo lenovo;
	MtkPhoneInfo mtk;
	ZhanXun zhanxun;
	Hisense hisense;

	/**
	 * Creates every helper eagerly, so each helper's constructor, including ZhanXun's reflective
	 * setup, runs once per PhoneInfo before any query.
	 */
	public PhoneInfo(Context context) {
		this.mContext = context;
		lenovo = new LenovoPhoneInfo(mContext);
		mtk = new MtkPhoneInfo(mContext);
		zhanxun = new ZhanXun(mContext);
		hisense = new Hisense(mContext);
	}

	/**
	 * Only the first supported helper is asked about SimIndex; the platform fallback ignores
	 * SimIndex and returns the single default SIM state. The starting 0 equals
	 * TelephonyManager.SIM_STATE_UNKNOWN and is returned when getSystemService yields no
	 * TelephonyManager.
	 */
	public int getSimState(int SimIndex) {
		int simstate = 0;

		if (zhanxun.isSupport()) {
			simstate = zhanxun.getSimState(SimIndex);
		} else if (mtk.isSupport()) {
			simstate = mtk.getSimState(SimIndex);
		} else if (lenovo.isSupport()) {
			simstate = lenovo.getSimState(SimIndex);
		} else if (hisense.isSupport()) {
			simstate = hisense.getSimState(SimIndex);
		} else {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				simstate = tm.getSimState();
			}
		}

		return simstate;
	}

	/**
	 * Merges slots 0 and 1 into one state: READY if either is READY; else, if slot 0 is UNKNOWN,
	 * slot 1's state unless it is UNKNOWN too, which leaves the initial 0; else slot 0's state.
	 * For example ABSENT (1) and PIN_REQUIRED (2) give 1, while UNKNOWN (0) and PIN_REQUIRED give
	 * 2.
	 */
	public int getSimState() {
		int simstate = 0;

		if (zhanxun.isSupport()) {
			int DefaultSmsIndex = zhanxun.getDefaultSms();
			// A non-negative default slot is returned as is, READY or not. ZhanXun.getDefaultSms
			// returns 0 when its reflected lookup fails, so the merge below runs only when that
			// platform call itself returns a negative slot.
			if (DefaultSmsIndex >= 0) {
				simstate = zhanxun.getSimState(DefaultSmsIndex);
			} else {
				int sim1 = zhanxun.getSimState(0);
				int sim2 = zhanxun.getSimState(1);
				if (sim1 == TelephonyManager.SIM_STATE_READY
						|| sim2 == TelephonyManager.SIM_STATE_READY) {
					simstate = TelephonyManager.SIM_STATE_READY;
				} else if (sim1 == TelephonyManager.SIM_STATE_UNKNOWN) {
					if (sim2 != TelephonyManager.SIM_STATE_UNKNOWN) {
						simstate = sim2;
					}
				} else {
					simstate = sim1;
				}
			}

		} else if (mtk.isSupport()) {
			int DefaultSmsIndex = mtk.getDefaultSms();
			if (DefaultSmsIndex >= 0) {
				simstate = mtk.getSimState(DefaultSmsIndex);
				// Unlike the zhanxun branch, a default slot that is not READY is lifted to READY
				// when either slot is READY, so a usable SIM in the other slot still counts;
				// otherwise the default slot's own state is kept.
				if (simstate != TelephonyManager.SIM_STATE_READY) {
					int sim1 = mtk.getSimState(0);
					int sim2 = mtk.getSimState(1);
					if (sim1 == TelephonyManager.SIM_STATE_READY
							|| sim2 == TelephonyManager.SIM_STATE_READY) {
						simstate = TelephonyManager.SIM_STATE_READY;
					}
				}
			} else {
				int sim1 = mtk.getSimState(0);
				int sim2 = mtk.getSimState(1);
				if (sim1 == TelephonyManager.SIM_STATE_READY
						|| sim2 == TelephonyManager.SIM_STATE_READY) {
					simstate = TelephonyManager.SIM_STATE_READY;
				} else if (sim1 == TelephonyManager.SIM_STATE_UNKNOWN) {
					if (sim2 != TelephonyManager.SIM_STATE_UNKNOWN) {
						simstate = sim2;
					}
				} else {
					simstate = sim1;
				}
			}

		} else if (lenovo.isSupport()) {
			int sim1 = lenovo.getSimState(0);
			int sim2 = lenovo.getSimState(1);
			if (sim1 == TelephonyManager.SIM_STATE_READY
					|| sim2 == TelephonyManager.SIM_STATE_READY) {
				simstate = TelephonyManager.SIM_STATE_READY;
			} else if (sim1 == TelephonyManager.SIM_STATE_UNKNOWN) {
				if (sim2 != TelephonyManager.SIM_STATE_UNKNOWN) {
					simstate = sim2;
				}
			} else {
				simstate = sim1;
			}

		} else if (hisense.isSupport()) {
			int sim1 = hisense.getSimState(0);
			int sim2 = hisense.getSimState(1);
			if (sim1 == TelephonyManager.SIM_STATE_READY
					|| sim2 == TelephonyManager.SIM_STATE_READY) {
				simstate = TelephonyManager.SIM_STATE_READY;
			} else if (sim1 == TelephonyManager.SIM_STATE_UNKNOWN) {
				if (sim2 != TelephonyManager.SIM_STATE_UNKNOWN) {
					simstate = sim2;
				}
			} else {
				simstate = sim1;
			}

		} else {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				simstate = tm.getSimState();
			}
		}

		return simstate;
	}

	/**
	 * Returns one slot's serial number: the default SMS slot, or the first READY slot with slot 0
	 * ahead of slot 1, and the platform value when neither is READY, apart from the mtk case noted
	 * below. The result can be null, from a helper or when no TelephonyManager is available.
	 */
	public String getSimSerialNumber() {
		String SimSerialNumber = null;

		if (zhanxun.isSupport()) {
			int DefaultSmsIndex = zhanxun.getDefaultSms();
			// For zhanxun the default slot is used without checking that it is READY.
			if (DefaultSmsIndex >= 0) {
				SimSerialNumber = zhanxun.getSimSerialNumber(DefaultSmsIndex);
			} else {
				int sim1 = zhanxun.getSimState(0);
				int sim2 = zhanxun.getSimState(1);
				if (sim1 == TelephonyManager.SIM_STATE_READY) {
					SimSerialNumber = zhanxun.getSimSerialNumber(0);
				} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
					SimSerialNumber = zhanxun.getSimSerialNumber(1);
				} else {
					SimSerialNumber = getSimSerialNumber_api();
				}
			}

		} else if (mtk.isSupport()) {
			int DefaultSmsIndex = mtk.getDefaultSms();
			if (DefaultSmsIndex >= 0) {
				int simstate = mtk.getSimState(DefaultSmsIndex);
				// For mtk the default slot is used only when READY; otherwise slot 0, then slot 1,
				// is taken if READY, and if neither is READY the default slot is still asked
				// instead of the platform API, so a serial may come back for a SIM that is not
				// READY.
				if (simstate == TelephonyManager.SIM_STATE_READY) {
					SimSerialNumber = mtk.getSimSerialNumber(DefaultSmsIndex);
				} else {
					int sim1 = mtk.getSimState(0);
					int sim2 = mtk.getSimState(1);
					if (sim1 == TelephonyManager.SIM_STATE_READY) {
						SimSerialNumber = mtk.getSimSerialNumber(0);
					} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
						SimSerialNumber = mtk.getSimSerialNumber(1);
					} else {
						SimSerialNumber = mtk
								.getSimSerialNumber(DefaultSmsIndex);
					}
				}
			} else {
				int sim1 = mtk.getSimState(0);
				int sim2 = mtk.getSimState(1);
				if (sim1 == TelephonyManager.SIM_STATE_READY) {
					SimSerialNumber = mtk.getSimSerialNumber(0);
				} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
					SimSerialNumber = mtk.getSimSerialNumber(1);
				} else {
					SimSerialNumber = getSimSerialNumber_api();
				}

			}

		} else if (lenovo.isSupport()) {
			int sim1 = lenovo.getSimState(0);
			int sim2 = lenovo.getSimState(1);
			if (sim1 == TelephonyManager.SIM_STATE_READY) {
				SimSerialNumber = lenovo.getSimSerialNumber(0);
			} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
				SimSerialNumber = lenovo.getSimSerialNumber(1);
			} else {
				SimSerialNumber = getSimSerialNumber_api();
			}
		} else if (hisense.isSupport()) {
			int sim1 = hisense.getSimState(0);
			int sim2 = hisense.getSimState(1);
			if (sim1 == TelephonyManager.SIM_STATE_READY) {
				SimSerialNumber = hisense.getSimSerialNumber(0);
			} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
				SimSerialNumber = hisense.getSimSerialNumber(1);
			} else {
				SimSerialNumber = getSimSerialNumber_api();
			}
		} else {
			SimSerialNumber = getSimSerialNumber_api();
		}

		return SimSerialNumber;
	}

	/**
	 * Applies, helper by helper, the same slot choice as getSimSerialNumber(), returning the
	 * chosen slot's subscriber ID or, where that method falls back, getSubscriberId_api().
	 */
	public String getSubscriberId() {
		String SubscriberId = null;

		if (zhanxun.isSupport()) {
			int DefaultSmsIndex = zhanxun.getDefaultSms();
			if (DefaultSmsIndex >= 0) {
				SubscriberId = zhanxun.getSubscriberId(DefaultSmsIndex);
			} else {
				int sim1 = zhanxun.getSimState(0);
				int sim2 = zhanxun.getSimState(1);
				if (sim1 == TelephonyManager.SIM_STATE_READY) {
					SubscriberId = zhanxun.getSubscriberId(0);
				} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
					SubscriberId = zhanxun.getSubscriberId(1);
				} else {
					SubscriberId = getSubscriberId_api();
				}
			}
		} else if (mtk.isSupport()) {
			int DefaultSmsIndex = mtk.getDefaultSms();
			if (DefaultSmsIndex >= 0) {
				int simstate = mtk.getSimState(DefaultSmsIndex);
				if (simstate == TelephonyManager.SIM_STATE_READY) {
					SubscriberId = mtk.getSubscriberId(DefaultSmsIndex);
				} else {
					int sim1 = mtk.getSimState(0);
					int sim2 = mtk.getSimState(1);
					if (sim1 == TelephonyManager.SIM_STATE_READY) {
						SubscriberId = mtk.getSubscriberId(0);
					} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
						SubscriberId = mtk.getSubscriberId(1);
					} else {
						SubscriberId = mtk.getSubscriberId(DefaultSmsIndex);
					}

				}
			} else {
				int sim1 = mtk.getSimState(0);
				int sim2 = mtk.getSimState(1);
				if (sim1 == TelephonyManager.SIM_STATE_READY) {
					SubscriberId = mtk.getSubscriberId(0);
				} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
					SubscriberId = mtk.getSubscriberId(1);
				} else {
					SubscriberId = getSubscriberId_api();
				}

			}
		} else if (lenovo.isSupport()) {
			int sim1 = lenovo.getSimState(0);
			int sim2 = lenovo.getSimState(1);
			if (sim1 == TelephonyManager.SIM_STATE_READY) {
				SubscriberId = lenovo.getSubscriberId(0);
			} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
				SubscriberId = lenovo.getSubscriberId(1);
			} else {
				SubscriberId = getSubscriberId_api();
			}
		} else if (hisense.isSupport()) {
			int sim1 = hisense.getSimState(0);
			int sim2 = hisense.getSimState(1);
			if (sim1 == TelephonyManager.SIM_STATE_READY) {
				SubscriberId = hisense.getSubscriberId(0);
			} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
				SubscriberId = hisense.getSubscriberId(1);
			} else {
				SubscriberId = getSubscriberId_api();
			}
		} else {
			SubscriberId = getSubscriberId_api();
		}

		return SubscriberId;
	}

	/**
	 * Picks a specific slot only on the zhanxun and lenovo paths, using the default SMS slot or
	 * the first READY slot; every other path sends through SmsManager.getDefault(). Nothing is
	 * returned, so outcomes reach the caller only through sentIntent and deliveryIntent.
	 */
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		if (zhanxun.isSupport()) {
			int DefaultSmsIndex = zhanxun.getDefaultSms();
			if (DefaultSmsIndex >= 0) {
				zhanxun.sendTextMessage(destinationAddress, scAddress, text,
						sentIntent, deliveryIntent, DefaultSmsIndex);
			} else {
				int sim1 = zhanxun.getSimState(0);
				int sim2 = zhanxun.getSimState(1);
				if (sim1 == TelephonyManager.SIM_STATE_READY) {
					zhanxun.sendTextMessage(destinationAddress, scAddress,
							text, sentIntent, deliveryIntent, 0);
				} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
					zhanxun.sendTextMessage(destinationAddress, scAddress,
							text, sentIntent, deliveryIntent, 1);
				} else {
					sendTextMessage_api(destinationAddress, scAddress, text,
							sentIntent, deliveryIntent);
				}
			}
		} else if (mtk.isSupport()
				&& mtk.getDefaultSms() >= 0
				&& mtk.getSimState(mtk.getDefaultSms()) == TelephonyManager.SIM_STATE_READY) {
			// Reached only when mtk applies and its default slot is READY, and the message still
			// goes through the default SmsManager, not an mtk call. If mtk applies but its default
			// slot is negative or not READY, control moves on to the lenovo test and then to the
			// final platform branch.
			sendTextMessage_api(destinationAddress, scAddress, text,
					sentIntent, deliveryIntent);
		} else if (lenovo.isSupport()) {
			int sim1 = lenovo.getSimState(0);
			int sim2 = lenovo.getSimState(1);
			if (sim1 == TelephonyManager.SIM_STATE_READY) {
				lenovo.sendsms(destinationAddress, scAddress, text, sentIntent,
						deliveryIntent, 0);
			} else if (sim2 == TelephonyManager.SIM_STATE_READY) {
				lenovo.sendsms(destinationAddress, scAddress, text, sentIntent,
						deliveryIntent, 1);
			} else {
				sendTextMessage_api(destinationAddress, scAddress, text,
						sentIntent, deliveryIntent);
			}
		} else {
			// Devices where hisense is the supported helper land here, as does an mtk device whose
			// test above failed when lenovo does not apply.
			sendTextMessage_api(destinationAddress, scAddress, text, sentIntent,
					deliveryIntent);
		}
	}

	/**
	 * Returns null when getSystemService gives no TelephonyManager; getSubscriberId_api follows
	 * the same rule.
	 */
	private String getSimSerialNumber_api() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			return tm.getSimSerialNumber();
		}
		return null;
	}

	private String getSubscriberId_api() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			return tm.getSubscriberId();
		}
		return null;
	}

	private void sendTextMessage_api(String destinationAddress,
			String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(destinationAddress, scAddress, text, sentIntent,
				deliveryIntent);
	}

	/**
	 * Returns null when the chosen helper's slot is not READY or when no helper applies, with no
	 * platform fallback. Only the first supported helper is asked, so a slot that is not READY
	 * there never passes the query on to a later helper.
	 */
	public String getSubscriberId(int SimIndex) {
		if (zhanxun.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == zhanxun
					.getSimState(SimIndex)) {
				return zhanxun.getSubscriberId(SimIndex);
			}
		} else if (mtk.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == mtk.getSimState(SimIndex)) {
				return mtk.getSubscriberId(SimIndex);
			}
		} else if (lenovo.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == lenovo
					.getSimState(SimIndex)) {
				return lenovo.getSubscriberId(SimIndex);
			}
		} else if (hisense.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == hisense
					.getSimState(SimIndex)) {
				return hisense.getSubscriberId(SimIndex);
			}
		}
		return null;
	}

	/**
	 * Follows the same rules as getSubscriberId(int) but returns the slot's serial number.
	 */
	public String getSimSerialNumber(int SimIndex) {
		if (zhanxun.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == zhanxun
					.getSimState(SimIndex)) {
				return zhanxun.getSimSerialNumber(SimIndex);
			}
		} else if (mtk.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == mtk.getSimState(SimIndex)) {
				return mtk.getSimSerialNumber(SimIndex);
			}
		} else if (lenovo.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == lenovo
					.getSimState(SimIndex)) {
				return lenovo.getSimSerialNumber(SimIndex);
			}
		} else if (hisense.isSupport()) {
			if (TelephonyManager.SIM_STATE_READY == hisense
					.getSimState(SimIndex)) {
				return hisense.getSimSerialNumber(SimIndex);
			}
		}
		return null;
	}

}
