// Stand-in for the HTTP library's JSON helper (com.http.network) on Jackson: fields read directly, nulls left out.
package com.http.network.task;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/** Errors come back unchecked (IllegalArgumentException). */
public class ObjectMapperFactory {

    private static final ObjectMapperFactory sFactory = new ObjectMapperFactory();
    private final ObjectMapper mMapper = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static ObjectMapperFactory getObjectMapper() {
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
