/*
 * Stores an HttpCookie with its receive time as Parcel data and reads it back. writeToParcel and
 * createFromParcel use the same field order, and decode turns a Base64 string into a parcel and
 * then into a cookie.
 */
package com.briletec.requests.http

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.net.HttpCookie

/**
 * An HttpCookie with the time it was received, as the old "CookieStore" preferences kept it: a
 * marshalled Parcel in Base64.
 */
class HttpCookieParcelable(val cookie: HttpCookie, val whenCreated: Long) : Parcelable {

    /**
     * maxAge is in seconds, and a negative value never expires here. For example, maxAge 3600
     * expires 3,600,000 ms after whenCreated.
     */
    fun hasExpired(): Boolean = cookie.maxAge >= 0 && System.currentTimeMillis() > whenCreated + cookie.maxAge * 1000

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cookie.name)
        dest.writeString(cookie.value)
        dest.writeString(cookie.domain)
        dest.writeString(cookie.path)
        dest.writeLong(cookie.maxAge)
        dest.writeInt(if (cookie.secure) 1 else 0)
        dest.writeLong(whenCreated)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HttpCookieParcelable> {
        override fun createFromParcel(source: Parcel): HttpCookieParcelable {
            // The two readString calls are evaluated in order, name and then value, matching the
            // write order; a change to either order must be made in the other too.
            val cookie = HttpCookie(source.readString(), source.readString()).apply {
                domain = source.readString()
                path = source.readString()
                maxAge = source.readLong()
                secure = source.readInt() == 1
            }
            // whenCreated is read last because it was written last.
            return HttpCookieParcelable(cookie, source.readLong())
        }

        override fun newArray(size: Int): Array<HttpCookieParcelable?> = arrayOfNulls(size)

        /**
         * Null when the text is not such a cookie.
         */
        fun decode(value: String): HttpCookieParcelable? = runCatching {
            // Malformed Base64 or a parcel that is too short throws inside runCatching, so decode
            // gives null.
            val bytes = Base64.decode(value, Base64.DEFAULT)
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                // unmarshall leaves the position at the end of the data, so it is rewound to 0 for
                // createFromParcel.
                parcel.setDataPosition(0)
                createFromParcel(parcel)
            } finally {
                // Recycled in finally, so the parcel goes back to the pool even when reading
                // throws.
                parcel.recycle()
            }
        }.getOrNull()
    }
}
