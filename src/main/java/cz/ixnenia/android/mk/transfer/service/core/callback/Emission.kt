/*
 * Wraps a Parcelable value with its runtime class so the value can cross a Parcel and be rebuilt
 * with that class's loader. The class is written first and the value second, and the parcel
 * constructor reads them in that order; both switch format at TIRAMISU, so writer and reader must
 * take the same branch. Class bytes are decoded through a filtered object stream.
 */
package cz.ixnenia.android.mk.transfer.service.core.callback

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass

class Emission<T : Parcelable> : Parcelable {
    private val classType: Class<T>
    private val value: T

    /**
     * Returns the wrapped value; it is not marked operator, so callers must write
     * emission.invoke() rather than emission().
     */
    fun invoke(): T {
        return value
    }

    constructor(classType: Class<T>, value: T) {
        this.classType = classType
        this.value = value
    }

    constructor(parcel: Parcel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val classBytes = parcel.readBlob()
            classType = readClassObject(classBytes!!) as Class<T>
            value = parcel.readParcelable(classType.classLoader, classType)!!
        } else {
            // writeSerializable puts the class name before the serialized bytes, so the name is
            // read and dropped and only the bytes are decoded.
            parcel.readString()
            classType = readClassObject(parcel.createByteArray()!!) as Class<T>
            value = parcel.readParcelable(classType.classLoader)!!
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val classBytes = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(classBytes)
            objectOutputStream.writeObject(classType)
            objectOutputStream.close()
            parcel.writeBlob(classBytes.toByteArray())
        } else {
            parcel.writeSerializable(classType)
        }
        parcel.writeParcelable(value, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Emission<Parcelable>> {
        override fun createFromParcel(parcel: Parcel): Emission<Parcelable> {
            return Emission(parcel)
        }

        override fun newArray(size: Int): Array<Emission<Parcelable>?> {
            return arrayOfNulls(size)
        }

        private fun readClassObject(bytes: ByteArray): Any? {
            val objectInputStream = object : ObjectInputStream(ByteArrayInputStream(bytes)) {
                override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                    val resolved = super.resolveClass(desc)
                    // A serialized Class resolves to the class it names, so only Parcelable
                    // subclasses or Enum itself pass; a non-Parcelable enum subclass or any other
                    // type fails with InvalidClassException.
                    if (!Parcelable::class.java.isAssignableFrom(resolved) && resolved != Enum::class.java) {
                        throw InvalidClassException(desc.name, "Unexpected class in emission type")
                    }
                    return resolved
                }
            }
            return objectInputStream.use { it.readObject() }
        }
    }
}
