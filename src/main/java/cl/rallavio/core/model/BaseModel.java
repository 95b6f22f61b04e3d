/*
 * Gives model subclasses a serializable base whose string form lists their fields by reflection.
 */
package cl.rallavio.core.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * M&eacute;todos comunes de los modelos
 */
public abstract class BaseModel implements Serializable {

    /** serialVersionUID **/
    private static final long serialVersionUID = 5919942623922780536L;

    @Override
    public String toString() {
        // Reflection reads the runtime class, so subclass fields print after its simple name.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
