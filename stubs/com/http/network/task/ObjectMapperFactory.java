// Stand-in for the HTTP library's JSON helper (com.http.network), a thin wrapper over Jackson.
package com.http.network.task;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One shared mapper: fields are read and written directly (models need no setters), unknown
 * properties are ignored and nulls are left out. Errors come back unchecked.
 */
public class ObjectMapperFactory {

    private static ObjectMapperFactory sFactory;
    private final ObjectMapper mMapper = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static synchronized ObjectMapperFactory getObjectMapper() {
        if (sFactory == null) {
            sFactory = new ObjectMapperFactory();
        }
        return sFactory;
    }

    public ObjectMapper getMapper() {
        return mMapper;
    }

    public String model2JsonStr(Object model) {
        try {
            return mMapper.writeValueAsString(model);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getOriginalMessage(), e);
        }
    }

    public <T> T json2Model(String json, Class<T> type) {
        try {
            return mMapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getOriginalMessage(), e);
        }
    }
}
