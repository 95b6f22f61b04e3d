/*
 * Test model with a first name and a birth date, used by the example resource and the JSON tests;
 * null fields are left out of its JSON.
 */
package cl.rallavio.core.example;

import cl.rallavio.core.model.BaseModel;

import java.time.LocalDate;

/**
 * The example's model: written and read in snake_case (first_name, birth_date).
 */
public class Example extends BaseModel {

    private String firstName;

    private LocalDate birthDate;

    /**
     * The no-argument constructor and the setters let JSON be read into a new Example.
     */
    public Example() {
    }

    public Example(String firstName, LocalDate birthDate) {
        this.firstName = firstName;
        this.birthDate = birthDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public LocalDate getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(LocalDate birthDate) {
        this.birthDate = birthDate;
    }
}
