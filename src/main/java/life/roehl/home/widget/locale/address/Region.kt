package life.roehl.home.widget.locale.address

/**
 * One entry of the address picker: a province, city or district with its code and name.
 */
class Region(@JvmField val id: String, @JvmField val name: String)
