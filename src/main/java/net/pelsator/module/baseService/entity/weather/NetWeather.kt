/*
 * Holds one weather reading as five string fields: wind direction, temperature, description text,
 * code and location name. Each field defaults to "" and has a private setter, so code outside the
 * class can only read the values. Equality, hashing and toString all cover the same five fields.
 */
package net.pelsator.module.baseService.entity.weather

class NetWeather {
    /**
     * wind_direction : 南风
     * temperature : 32
     * text : 阴
     * code : 9
     * locationName : 上海市
     */

    var wind_direction: String =""
        private set
    var temperature: String =""
        private set
    var text: String =""
        private set
    var code: String = ""
        private set
    var locationName: String = ""
        private set

    /**
     * Returns true only for another NetWeather whose five fields all match, and false for any
     * other type or null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if( other is NetWeather){
            val weather : NetWeather= other
        return wind_direction == weather.wind_direction
                && temperature == weather.temperature
                && text == weather.text
                && code == weather.code
                && locationName == weather.locationName
    }
        return false
    }

    /**
     * Combines the fields that equals compares, each step multiplying by 31, so equal readings
     * always hash the same.
     */
    override fun hashCode(): Int {
        var result = wind_direction.hashCode()
        result = 31 * result + temperature.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + locationName.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetWeather(wind_direction=$wind_direction, temperature=$temperature, text=$text, code=$code, locationName=$locationName)"
    }

}
