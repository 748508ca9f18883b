package cz.ixnenia.android.ble.struct

/**
Struct AppMessageHeader_struct {
	Uint8 cmd;      		//1 byte
	Uint8 reserved;      	//1 byte
	uint16 msgLength;		//2 bytes
}
 */
class AppMessageHeader(val cmd: Byte, val length: Short) {
    /**
     * Always 0x00, since the setter is private and this class never assigns it.
     */
    var reserved : Byte = 0x00 // unused
        private set
}
