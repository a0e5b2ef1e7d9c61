/*
 * greenDAO converter that stores a List<String> column as JSON text through Gson; for example the
 * list a, b is saved as ["a","b"] and read back as a two-item list.
 */
package net.pelsator.lib.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // Gson returns null for null input, so a null column reads back as a null list.
        List<String> memberIdList = new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
        return memberIdList;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        String memberIds = new Gson().toJson(entityProperty);
        return memberIds;
    }

}
