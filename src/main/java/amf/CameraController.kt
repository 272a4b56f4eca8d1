package amf

/**
 * The AMF3 type markers; each value class reports its own through AmfValue.type().
 */
enum class CameraController(val mark: Int) {
    UNDEFINED(0x00),
    NULL(0x01),
    FALSE(0x02),
    TRUE(0x03),
    INTEGER(0x04),
    DOUBLE(0x05),
    STRING(0x06),
    ARRAY(0x09),
    OBJECT(0x0A),
    DICTIONARY(0x11)
}
