/*
 * Carries a media record (URL, title, label, timestamp, signature and an optional Section of
 * captioned Items) across Android Parcels. Each class writes its fields in a fixed order in
 * writeToParcel and reads them back in that same order in its Parcel constructor. Nested objects
 * are handed to their own CREATOR companions through readParcelable and createTypedArrayList. A
 * payload rebuilt from a Parcel matches the sender field by field, except rawItems, which neither
 * side touches and so is null after unparceling.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray

public class MediaPayload public constructor(): Parcelable {
	
	private var url: String? = null
	
	public var title: String = ""
	
	public var rawItems: JSONArray? = null
	
	private var label: String? = null
	
	/**
	 * Defaults to 0 when never set; it is written as a primitive long, so it has no null state in
	 * the parcel.
	 */
	private var timestamp: Long = 0L
	
	public var section: Section? = null
	
	public var signature: String? = null
	
	/**
	 * Reads must follow writeToParcel's order exactly (url, title, label, timestamp, section,
	 * signature); moving one read or write shifts every later field onto the wrong value.
	 */
	public constructor(parcel: Parcel): this() {
		parcel.also {
			url = it.readString()
			// A null string in the parcel becomes "" because title is non-null.
			title = it.readString() ?: ""
			label = it.readString()
			timestamp = it.readLong()
			// Section's class loader lets the nested Parcelable be resolved, and a null section
			// written by writeParcelable reads back as null.
			section = it.readParcelable(Section::class.java.classLoader)
			signature = it.readString()
		}
	}
	
	public fun setUrl(url: String?) {
		this.url = url
	}
	
	public fun setLabel(label: String?) {
		this.label = label
	}
	
	public fun setTimestamp(timestamp: Long) {
		this.timestamp = timestamp
	}
	
	public override fun writeToParcel(output: Parcel, flags: Int) {
		output.also {
			it.writeString(url)
			it.writeString(title)
			it.writeString(label)
			it.writeLong(timestamp)
			it.writeParcelable(section, flags)
			it.writeString(signature)
		}
	}
	
	/**
	 * 0 means no field here is a file descriptor; the nested classes return 0 for the same reason.
	 */
	public override fun describeContents(): Int {
		return 0
	}
	
	public class Section public constructor(): Parcelable {
		
		public var heading: String? = null
		
		public var items: List<Item>? = null
		
		public var position: Int = 0
		
		public var caption: Caption? = null
		
		/**
		 * The order here is heading, position, caption, items, not the declaration order, and it
		 * must mirror writeToParcel below.
		 */
		public constructor(parcel: Parcel): this() {
			parcel.also {
				heading = it.readString()
				position = it.readInt()
				caption = it.readParcelable(Caption::class.java.classLoader)
				// A null list written by writeTypedList comes back null, and null elements are
				// dropped, so a list sent as [a, null, b] arrives as [a, b].
				items = it.createTypedArrayList(Item.CREATOR)?.filterNotNull()
			}
		}
		
		public override fun writeToParcel(output: Parcel, flags: Int) {
			output.also {
				it.writeString(heading)
				it.writeInt(position)
				it.writeParcelable(caption, flags)
				it.writeTypedList(items)
			}
		}
		
		public override fun describeContents(): Int {
			return 0
		}
		
		public class Caption public constructor(): Parcelable {
			
			public var text: String? = null
			
			private var subtitle: String? = null
			
			public var link: String? = null
			
			private var footer: String? = null
			
			/**
			 * Reads four strings in the order writeToParcel writes them: text, subtitle, link,
			 * footer.
			 */
			public constructor(parcel: Parcel): this() {
				parcel.also {
					text = it.readString()
					subtitle = it.readString()
					link = it.readString()
					footer = it.readString()
				}
			}
			
			public fun setSubtitle(subtitle: String?) {
				this.subtitle = subtitle
			}
			
			public fun setFooter(footer: String?) {
				this.footer = footer
			}
			
			public override fun writeToParcel(output: Parcel, flags: Int) {
				output.also {
					it.writeString(text)
					it.writeString(subtitle)
					it.writeString(link)
					it.writeString(footer)
				}
			}
			
			public override fun describeContents(): Int {
				return 0
			}
			
			/**
			 * Named CREATOR so the companion instance becomes the static CREATOR field that the
			 * Parcelable machinery looks up on the class.
			 */
			public companion object CREATOR : Parcelable.Creator<Caption?> {
				
				public override fun createFromParcel(parcel: Parcel): Caption {
					return Caption(parcel)
				}
				
				public override fun newArray(size: Int): Array<Caption?> {
					// Returns a null-filled array of the requested size, which is why the
					// Creator's element type is nullable.
					return arrayOfNulls(size)
				}
			}
		}
		
		public class Item public constructor(): Parcelable {
			
			public var name: String? = null
			
			public var description: String? = null
			
			private var author: String? = null
			
			public var thumbnail: String? = null
			
			private var date: String? = null
			
			public var category: String? = null
			
			public var url: String? = null
			
			/**
			 * Reads seven strings in write order; the private author and date travel too, and
			 * outside the parcel they are set only through setAuthor and setDate.
			 */
			public constructor(parcel: Parcel): this() {
				parcel.also {
					name = it.readString()
					description = it.readString()
					author = it.readString()
					thumbnail = it.readString()
					date = it.readString()
					category = it.readString()
					url = it.readString()
				}
			}
			
			public fun setAuthor(author: String?) {
				this.author = author
			}
			
			public fun setDate(date: String?) {
				this.date = date
			}
			
			public override fun writeToParcel(output: Parcel, flags: Int) {
				output.also {
					it.writeString(name)
					it.writeString(description)
					it.writeString(author)
					it.writeString(thumbnail)
					it.writeString(date)
					it.writeString(category)
					it.writeString(url)
				}
			}
			
			public override fun describeContents(): Int {
				return 0
			}
			
			public companion object CREATOR : Parcelable.Creator<Item?> {
				
				public override fun createFromParcel(parcel: Parcel): Item {
					return Item(parcel)
				}
				
				public override fun newArray(size: Int): Array<Item?> {
					return arrayOfNulls(size)
				}
			}
		}
		
		public companion object CREATOR : Parcelable.Creator<Section?> {
			
			public override fun createFromParcel(parcel: Parcel): Section {
				return Section(parcel)
			}
			
			public override fun newArray(size: Int): Array<Section?> {
				return arrayOfNulls(size)
			}
		}
	}
	
	public companion object CREATOR : Parcelable.Creator<MediaPayload?> {
		
		public override fun createFromParcel(parcel: Parcel): MediaPayload {
			return MediaPayload(parcel)
		}
		
		public override fun newArray(size: Int): Array<MediaPayload?> {
			return arrayOfNulls(size)
		}
	}
}
