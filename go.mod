module draladex

go 1.26.0

require (
	github.com/gomodule/redigo v1.9.3
	golang.org/x/mobile v0.0.0-20261011034528-197770444867
)
