/*
 * Exception carrying HTTP status 400 on top of BaseException's code, message, cause and details.
 * Constructors without a status parameter always set 400 after the superclass call; those taking a
 * status keep it and use 400 only when it is null. The no-argument constructor sets no status
 * here.
 */
package cl.rallavio.core.exceptions;

import cl.rallavio.core.model.Errors;

import java.util.List;

public class BadRequestException extends BaseException {
  public static final int DEFAULT_STATUS = 400;

  /**
   * Leaves the status as BaseException initialises it.
   */
  public BadRequestException() {
  }

  public BadRequestException(Errors error) {
    super(error);
    this.setStatus(DEFAULT_STATUS);
  }

  public BadRequestException(Integer code) {
    super(code);
    this.setStatus(DEFAULT_STATUS);
  }

  public BadRequestException(Integer code, Integer status) {
    // Passes a null message; e.g. (7, 409) keeps 409, (7, null) ends with 400.
    super(code, null, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public BadRequestException(Integer code, String message) {
    super(code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public BadRequestException(Integer code, String message, Integer status) {
    super(code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public BadRequestException(Integer code, String message, List<BaseException> details) {
    super(code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public BadRequestException(Integer code, String message, Integer status, List<BaseException> details) {
    super(code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public BadRequestException(Throwable throwable, Integer code, String message) {
    // The cause is kept alongside the code and message; the status is still forced to 400.
    super(throwable, code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public BadRequestException(Throwable throwable, Integer code, String message, Integer status) {
    super(throwable, code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public BadRequestException(Throwable throwable, Integer code, String message, List<BaseException> details) {
    super(throwable, code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public BadRequestException(Throwable throwable, Integer code, String message, Integer status, List<BaseException> details) {
    // Most complete form: cause, code, message, status and nested detail exceptions; the status
    // falls back to 400 only if null.
    super(throwable, code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

}
