package com.meldelia.tools;

import java.util.ArrayList;

/**
 * Utilities to build lists
 */
public class ListUtils
{
    /**
     * @param enumClass an enum
     * @return the names of its values, in their order
     */
    public static ArrayList<String> getEnumValuesAsArrayList(Class<? extends Enum<?>> enumClass)
    {
        ArrayList<String> names = new ArrayList<>();
        for (Enum<?> value : enumClass.getEnumConstants())
            names.add(value.name());
        return names;
    }
}
