/*
 * A mutable holder for one device's address, labels, numeric ids, flags and raw box id bytes,
 * compared by value. equals and hashCode cover every field, comparing and hashing boxId by its
 * bytes, so two models with equal bytes in separate arrays match. toString likewise prints the
 * array's bytes.
 */
package com.sydeza.casttv.ui

class DeviceModel(
    var ip: String? = null,
    var name: String? = null,
    var boxModel: String? = null,
    var customerId: String? = null,
    var orderId: Int? = null,
    var type: Int? = null,
    var svnId: Int? = null,
    var channelTag: Int? = 0,
    var isShow: Boolean? = false,
    var keyword: Boolean? = false,
    var boxId: ByteArray? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // DeviceModel.
        if (javaClass != other?.javaClass) return false

        other as DeviceModel

        if (ip != other.ip) return false
        if (name != other.name) return false
        if (boxModel != other.boxModel) return false
        if (customerId != other.customerId) return false
        if (orderId != other.orderId) return false
        if (type != other.type) return false
        if (svnId != other.svnId) return false
        if (channelTag != other.channelTag) return false
        if (isShow != other.isShow) return false
        if (keyword != other.keyword) return false
        // contentEquals treats two null arrays as equal and a null against a non-null array as
        // unequal.
        if (!boxId.contentEquals(other.boxId)) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, so they hash alike, just as equals treats them as alike. Because
        // every field is a var, changing one after the model is put in a hash-based set or map key
        // changes its hash.
        var result = ip?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (boxModel?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        // Int fields add their own value, so orderId 5 with the other fields null gives 5 at this
        // step.
        result = 31 * result + (orderId ?: 0)
        result = 31 * result + (type ?: 0)
        result = 31 * result + (svnId ?: 0)
        result = 31 * result + (channelTag ?: 0)
        result = 31 * result + (isShow?.hashCode() ?: 0)
        result = 31 * result + (keyword?.hashCode() ?: 0)
        result = 31 * result + (boxId?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeviceModel(ip=$ip, name=$name, boxModel=$boxModel, customerId=$customerId, orderId=$orderId, type=$type, svnId=$svnId, channelTag=$channelTag, isShow=$isShow, keyword=$keyword, boxId=${boxId.contentToString()})"
    }
}
