/*
 * Echoes a posted Example back, or rejects it with a ValidationException when first_name is null,
 * empty or only whitespace.
 */
package cl.rallavio.core.example;

import cl.rallavio.core.exceptions.ValidationException;
import cl.rallavio.core.model.Errors;
import cl.rallavio.core.resources.BaseResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;

/**
 * The example's resource: GET examples/ping comes from BaseResource; POST examples returns the
 * example it is sent, or 422 when first_name is blank.
 */
@Path("examples")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class ExampleResource extends BaseResource {

    @POST
    public Example post(Example example) {
        if (StringUtils.isBlank(example.getFirstName())) {
            // The error's message holds a $VALUE placeholder, and setData supplies first_name for
            // it. ExampleApiTest sees status 422 and "Falta el parámetro first_name".
            ValidationException ex = new ValidationException(Errors.PARAMETRO_FALTANTE_$VALUE);
            ex.setData("first_name");
            throw ex;
        }
        return example;
    }
}
