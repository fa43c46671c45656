/*
 * Pairs a login provider type with its status and moves the pair through a Parcel as two int
 * codes, type first, then status. Reading uses each enum's fromCode, which falls back to a default
 * for an unknown code instead of throwing. type is fixed once the object is built, while status
 * can be changed.
 */
package com.elvano.sdk.gtarcade.module.base;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginMethod implements Parcelable {
	private final LoginType type;
    private Status status;

	public LoginMethod(LoginType type, Status status) {
		this.type = type;
		this.status = status;
	}

    public Status getStatus() {
        return status;
    }

    public LoginType getType() {
		return type;
	}

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in the Parcel constructor: type code, then status
		// code.
		dest.writeInt(type.getCode());
		dest.writeInt(status.getCode());
	}

	public static final Creator<LoginMethod> CREATOR = new Creator<LoginMethod>() {
		@Override
		public LoginMethod createFromParcel(Parcel source) {
			return new LoginMethod(source);
		}

		@Override
		public LoginMethod[] newArray(int size) {
			return new LoginMethod[size];
		}
	};

	public LoginMethod(Parcel source) {
		type = LoginType.fromCode(source.readInt());
        status = Status.fromCode(source.readInt());
	}

	public enum Status {
		HIDDEN(0), BOUND(1), UNBOUND(2);

		private final int code;

		Status(int code) {
			this.code = code;
		}

		public static Status fromCode(int code) {
			for (Status status : values()) {
				if (status.code == code) {
					return status;
				}
			}
            // Any unknown code maps to HIDDEN.
            return HIDDEN;
		}

		public int getCode() {
			return code;
		}
	}

	public enum LoginType {
		GTARCADE(0),
        APPLE(1),
        GOOGLE(2),
        FACEBOOK(3),
        TWITTER(4),
        GUEST(5),
        GAMECENTER(6),
		DMM(7),
		/**
		 * Code 8 has no entry, so fromCode(8) returns GUEST.
		 */
		NAVER(9), HUAWEI(10), VK(11);
		private final int code;

		LoginType(int code) {
			this.code = code;
		}

		public static LoginType fromCode(int code) {
			for (LoginType loginType : values()) {
				if (loginType.code == code) {
					return loginType;
				}
			}
            // Any unknown code maps to GUEST, so a missing or unknown provider reads back as a
            // guest login.
            return GUEST;
		}

		public int getCode() {
			return code;
		}
	}
}
